package gg.normetro.fennenia;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Prices;

import fennenia.task.AcidWalkTask;
import fennenia.task.AntifirePotionTask;
import fennenia.task.VenomTask;
import fennenia.task.AttackNpcTask;
import fennenia.task.OpenBankTask;
import fennenia.task.BoardingBoatTask;
import fennenia.task.SwapBoltsTask;
import fennenia.task.BoneBuryTask;
import fennenia.task.CombatPotionTask;
import fennenia.task.FenneniaChatHandler;
import fennenia.task.ClaimDeathItemsTask;
import fennenia.task.EatFoodTask;
import fennenia.task.FleeTask;
import fennenia.task.EnterFightTask;
import fennenia.task.EquipTask;
import fennenia.task.FireballDodgeTask;
import fennenia.task.IdleTask;
import fennenia.task.LeaveInstanceTask;
import fennenia.task.LootHandler;
import fennenia.task.LootTask;
import fennenia.task.PrayTask;
import fennenia.task.HouseHandlingTask;
import fennenia.task.BankLoadoutTask;
import fennenia.task.PrayerPotionTask;
import fennenia.task.KillZombifiedSpawnTask;
import fennenia.task.SpecTask;
import fennenia.task.RellekaTeleportTask;
import fennenia.task.TraverseToRelTask;
import fennenia.task.TileOverlay;
import fennenia.task.PokeTask;
import fennenia.task.AlchItemTask;
import fennenia.task.TickEatTask;
import fennenia.task.WalkSafeSpotTask;
import fennenia.task.WalkToBankTask;
import fennenia.task.EnterPortalTask;

@PluginDescriptor(
        name = "Squire Fennenia",
        description = "Kills the big blue dragon",
        tags = {"fennenia", "prayer", "bones"},
        enabledByDefault = false
)
@SquireUtil
public class SquireFenneniaPlugin extends SquirePlugin {

    private static String[] messages;

    static {
        initMessages();
    }

    private boolean running;
    private int progress;
    private int killCount;
    private boolean stopRequested;
    @Inject
    TileOverlay overlay;
    @Inject
    private FenneniaInfoBox infoBox;
    @Inject
    private EventBus eventBus;
    @Inject
    OverlayManager overlayManager;
    @Inject
    ClientToolbar clientToolbar;
    @Inject
    LootHandler lootHandler;
    @Inject
    FenneniaChatHandler chatHandler;
    @Inject
    SquireFenneniaConfig config;
    private int lootValue;

    public SquireFenneniaPlugin() {
        killCount = 0;
        progress = 0;
        stopRequested = false;
        lootValue = 0;
    }

    private void resetState() {
        killCount = 0;
        running = false;
        progress = 0;
        stopRequested = false;
        lootValue = 0;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                ClaimDeathItemsTask.class, FleeTask.class, AcidWalkTask.class, KillZombifiedSpawnTask.class,
                FireballDodgeTask.class, PrayTask.class, EatFoodTask.class, AntifirePotionTask.class,
                VenomTask.class, PrayerPotionTask.class, CombatPotionTask.class, SpecTask.class,
                SwapBoltsTask.class, AttackNpcTask.class, PokeTask.class, LootTask.class,
                BoneBuryTask.class, LeaveInstanceTask.class, OpenBankTask.class, BankLoadoutTask.class,
                EquipTask.class, HouseHandlingTask.class, TraverseToRelTask.class, RellekaTeleportTask.class,
                BoardingBoatTask.class, EnterFightTask.class, IdleTask.class,
                AlchItemTask.class, TickEatTask.class, WalkSafeSpotTask.class, WalkToBankTask.class, EnterPortalTask.class
        };
    }

    @Subscribe
    public void onNpcLootReceived(NpcLootReceived received) {
        lootValue += received.getItems().stream().mapToInt(
                i -> Prices.getItemPrice(i.getId()) * i.getQuantity()
        ).sum();
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (chatMessage.getMessage().contains(messages[0])) {
            killCount++;
        }

        if (chatMessage.getMessage().contains(messages[1])) {
            stopRequested = true;
            Log.info(messages[2]);
            forceStop();
        }
    }

    @Override
    protected void onStart() {
        resetState();
        overlayManager.add(overlay);
        overlayManager.add(infoBox);
        lootHandler.reset();
        eventBus.register(chatHandler);
        eventBus.register(lootHandler);
        running = true;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(overlay);
        overlayManager.remove(infoBox);
        eventBus.unregister(chatHandler);
        eventBus.unregister(lootHandler);
    }

    public TileOverlay getOverlay() {
        return overlay;
    }

    public boolean debugOverlaysDisabled() {
        return !config.debug();
    }

    @Provides
    SquireFenneniaConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireFenneniaConfig.class);
    }

    public int getKillCount() {
        return killCount;
    }

    public int getProgress() {
        return progress;
    }

    public int getLootValue() {
        return lootValue;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private static void initMessages() {
        messages = new String[3];
        messages[0] = xorDecode("", "");
        messages[1] = decrypt("", "");
        messages[2] = decrypt("",
                "");
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Decrypts Base64 input with a key taken from a digest of the key string.
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
