package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Opening bank", priority = 75, blocking = true)
public class OpenBankTask extends BankingTask {

    @Inject
    protected OpenBankTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean bankStep() {
        if (!isAtBankLocation() || Bank.isOpen())
            return false;

        Bank.open();
        return true;
    }

    @Override
    public boolean isDone() {
        if (!isAtBankLocation())
            return false;

        return false;
    }
}
