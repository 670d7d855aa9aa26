package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.runelite.api.Item;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Teleporting to Relleka", priority = 5)
public class RellekaTeleportTask extends BankingTask {

    public static final int EXIT_CODE = 13130;

    @Inject
    protected RellekaTeleportTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public int getExitCode() {
        return EXIT_CODE;
    }

    @Override
    public boolean bankStep() {
        Item seaBoots = Inventory.getFirst(13132);
        if (!isDone() || seaBoots == null)
            return false;

        seaBoots.interact("Teleport");
        return true;
    }

    @Override
    public boolean isDone() {
        if (getSelectedLoadout().needsToBank())
            return false;

        if (Bank.isOpen())
            return false;

        if (Dialog.isEnterInputOpen()) {
            Dialog.enterAmount(0);
        }

        return true;
    }

}
