package fennenia.task;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling house", priority = 84, register = true, blocking = true)
public class HouseHandlingTask extends BankingTask {

    private static final String OBJECT_ACTION = decryptDes("", "");
    private static final String OBJECT_NAME_FILTER = decryptXor("", "");

    private boolean animationMatched;
    private int pendingTick;

    @Inject
    protected HouseHandlingTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean run() {
        if (isInBankRegion() || !getSelectedLoadout().needsToBank())
            return false;

        if (isAtBankLocation()) return false;

        if (!House.isInside()) return false;

        if (!Players.getLocal().isIdle() || Static.getClient().getGameState() == GameState.LOADING)
            return false;

        if (House.isPoolDrinkUseful()) {
            return House.drinkFromPool();
        }

        if (House.getJewelryBox() == null)
            return false;

        if (Widgets.isVisible(Widgets.get(590, 0))) {
            Keyboard.type('3');
            return true;
        }

        TileObject nearest = TileObjects.getNearest(to -> to.getName() != null && to.getName().contains(OBJECT_NAME_FILTER));

        if (nearest != null) {
            nearest.interact(OBJECT_ACTION);
            return true;
        }

        return false;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged e) {
        if (e.getActor().getAnimation() == 7305) {
            animationMatched = true;
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    // Decodes an obfuscated string constant (DES, key taken from the first 8 bytes of a digest of the second argument).
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes an obfuscated string constant (Base64, then XOR with the repeating key).
    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

}
