/*
 * Works through claiming items from a chest NPC, one step per call to run, while the plugin's
 * stop-requested flag is set. A chat message containing a configured text sets the flag. Run
 * clears it when a continue dialog appears or when the claim widget shows no visible children. On
 * each call run handles the first state that matches, in this order: bank PIN window, dialog, full
 * inventory, closed claim widget, then the claim button. Log and interaction texts come from a
 * static string table, which three decoding helpers fill when the class loads.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.RunePouch;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Claiming death items", priority = 125, register = true, blocking = true)
public class ClaimDeathItemsTask extends Task
{

    /**
     * Run reads group 602 as the claim interface, with child 3 as the container of claimable
     * entries and child 6 as the button it presses.
     */
    private static final int widgetGroupId = 602;
    private static final int claimWidgetChildId = 3;
    private static final int claimButtonChildId = 6;
    private static final int spareWidgetChildId = 46078;

    /**
     * The plugin holds the stop-requested flag that this task shares with its chat listener.
     */
    private final SquireFenneniaPlugin plugin;
    private final SquireFenneniaConfig config;

    @Inject
    public ClaimDeathItemsTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // The flag acts as a go signal: the task does nothing while the flag is false.
        if (!plugin.isStopRequested())
        {
            return false;
        }

        // While the PIN window is open the task only logs and waits, and returns true without
        // touching the game.
        if (Bank.isPinWindowOpen())
        {
            Log.info(str[0]);
            return true;
        }

        // A continue dialog ends the run, because clearing the flag makes later calls stop at the
        // first check.
        if (Dialog.canContinue())
        {
            plugin.setStopRequested(false);
            return false;
        }

        if (Dialog.isViewingOptions())
        {
            // Option 2 is chosen whatever the options say.
            Dialog.chooseOption(2);
            return true;
        }

        // A full inventory is dealt with before the chest is opened. If the inventory holds the
        // equipment of the selected loadout, that equipment is worn, which takes it out of the
        // inventory. Otherwise one rune is put into the pouch.
        if (Inventory.isFull())
        {
            int[] loadoutIds = config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup().getIds();
            if (Inventory.contains(loadoutIds))
            {
                Log.info(str[1]);
                Gear.swapTo(loadoutIds);
            }
            else
            {
                Log.info(str[2]);
                useRunePouchItem();
            }

            return true;
        }

        // If child 3 is hidden the claim interface is closed, so the nearest NPC with both the
        // required action and the required name is used to open it.
        Widget widget = Widgets.get(widgetGroupId, claimWidgetChildId);
        if (!Widgets.isVisible(widget))
        {
            Log.info(str[3]);
            NPC chestNpc = NPCs.getNearest(npc -> npc.hasAction(str[17]) &&
                                                  (npc.getName().equals(str[18])));

            if (chestNpc == null)
            {
                // With no such NPC the step returns false but the flag stays set, so the next call
                // tries again.
                return false;
            }

            chestNpc.interact(str[4]);
            return true;
        }
        else
        {
            Widget[] children = widget.getChildren();
            // Nothing left to claim once no child of the claim widget is shown
            if (children == null || children.length == 0 || noWidgetVisible(children))
            {
                Log.info(str[5]);
                plugin.setStopRequested(false);
                return true;
            }

            // The button is tried for two actions in turn. If neither is present the call returns
            // false and the flag stays set.
            Widget claim = Widgets.get(widgetGroupId, claimButtonChildId);
            if (Widgets.isVisible(claim) && claim.hasAction(str[6]))
            {
                Log.info(str[7]);
                claim.interact(str[8]);
            }
            else if (Widgets.isVisible(claim) && claim.hasAction(str[9]))
            {
                Log.info(str[10]);
                claim.interact(str[11]);
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        // The match is a substring test, so the text can appear anywhere in the message.
        if (event.getMessage().contains(str[13]))
        {
            plugin.setStopRequested(true);
        }
    }

    /**
     * Also returns true for an empty array, since the loop then finds no visible child.
     */
    private boolean noWidgetVisible(Widget[] widgets)
    {
        for (Widget w : widgets)
        {
            if (Widgets.isVisible(w))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds at most one rune per call. It does nothing without a rune pouch, or when no inventory
     * item name ends with the required suffix.
     */
    private void useRunePouchItem()
    {
        if (!RunePouch.hasPouch())
        {
            return;
        }

        if (!Inventory.contains(item -> item.getName().toLowerCase().endsWith(str[16])))
        {
            return;
        }

        // The pouch is found by a lowercase name substring and the rune by a lowercase name
        // suffix.
        Item pouch = Inventory.getFirst(item -> item.getName().toLowerCase().contains(str[15]));
        // Refill the first empty rune slot, if any
        for (int index = 0, slotCount = Inventory.contains(str[12]) ? 4 : 3; index < slotCount; index++)
        {
            // Four slots are checked when the inventory holds the str[12] item, otherwise three.
            // Example: three slots where slots 0 and 1 hold runes and slot 2 is empty; at index 2
            // the first matching rune is used on the pouch and the method returns.
            if (RunePouch.RuneSlot.values()[index].getQuantity() <= 0)
            {
                Item newRune = Inventory.getFirst(item -> item.getName().toLowerCase().endsWith(str[14]));
                if (newRune == null)
                {
                    return;
                }

                newRune.useOn(pouch);
                return;
            }
        }
    }

    /**
     * Hashes the secret, keeps the first 8 bytes of the digest as a DES key, then Base64-decodes
     * the text and decrypts it as UTF-8. Any exception prints a stack trace and returns null.
     */
    private static String decryptDes(String text, String secret)
    {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Base64-decodes the text, then XORs each character with the key character at the same
     * position modulo the key length. Example: with a 3-character key, character index 4 is XORed
     * with key[1].
     */
    private static String decodeXorString(String text, String secret)
    {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder decoded = new StringBuilder();
        final char[] key = secret.toCharArray();
        int j = 0;
        for (char c : text.toCharArray())
        {
            decoded.append((char) (c ^ key[j % key.length]));
            j++;
        }

        return String.valueOf(decoded);
    }

    /**
     * Works like decryptDes, except that the whole digest becomes the key instead of its first 8
     * bytes. Failures also return null.
     */
    private static String decryptString(String what, String secret)
    {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(what.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static int[] constants;
    private static String[] str;
    /**
     * Of these entries only constants[21] is read; it sizes the string table to 19 slots, indices
     * 0 to 18.
     */
    private static void initIntConstants() {
        constants = new int[22];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 602;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
        constants[17] = 16;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 46078;
        constants[21] = 19;
    }
    /**
     * Each slot is filled once at class load. A cipher helper that fails leaves null in its slot.
     */
    private static void initStrings() {
        str[0] = decryptString("", "");
        str[1] = decryptString("", "");
        str[2] = decryptString("", "");
        str[3] = decryptString("", "");
        str[4] = decodeXorString("", "");
        str[5] = decodeXorString("", "");
        str[6] = decodeXorString("", "");
        str[7] = decryptDes("", "");
        str[8] = decryptString("", "");
        str[9] = decodeXorString("", "");
        str[10] = decryptString("", "");
        str[11] = decryptDes("", "");
        str[12] = decodeXorString("", "");
        str[13] = decodeXorString("", "");
        str[14] = decodeXorString("", "");
        str[15] = decodeXorString("", "");
        str[16] = decryptString("", "");
        str[17] = decryptString("", "");
        str[18] = decryptDes("", "");
    }
    static {
        // The order matters: the constants must exist before the table is sized, and the table
        // must exist before it is filled.
        initIntConstants();
        str = new String[constants[21]];
        initStrings();
    }
}
