/*
 * Base task for banking. run first updates the plugin's running flag from the selected loadout
 * whenever the player stands in one of the configured bank location's regions. It then returns
 * false unless the plugin is running, and otherwise delegates to bankStep, which subclasses
 * override and which returns false here. The location check goes through the injected
 * RegionTracker, while isInBankRegion reads the client's map regions directly. The static block
 * must run initInts before any method reads ints.
 */
package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@TaskDesc(name = "Banking", priority = 80, blocking = true)
public abstract class BankingTask extends Task {
    /**
     * Slot 1 is compared against map region ids; slots 0, 2 and 3 hold 0, 1 and -1.
     */
    private static int[] ints;

    protected final SquireFenneniaPlugin plugin;

    protected final SquireFenneniaConfig config;

    @Inject
    protected RegionTracker matcher;

    protected final Client client;

    static {
        BankingTask.initInts();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    protected boolean isAtBankLocation() {
        // Returns true as soon as any region id of the configured bank location is the current
        // region; an empty id list gives false.
        return this.config.bankLocation().getRegionIds().stream()
                .anyMatch(bank -> this.matcher.isCurrentRegion(bank));
    }

    private static void initInts() {
        ints = new int[4];
        // Both XOR results are 0x47, so masking one with the complement of the other leaves
        // ints[0] at 0.
        ints[0] = (0x59 ^ 0x1e) & ~(0xd2 ^ 0x95);
        ints[1] = -(~0x240 & 0x7d1) & (~0x4000 & 0x67bf);
        ints[2] = " ".length();
        // ints[2] is 1 and ints[3] is -1, the value getExitCode returns.
        ints[3] = -" ".length();
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    public boolean bankStep() {
        // ints[0] is 0, so this default step reports false.
        return ints[0] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    protected BankLoadout getSelectedLoadout() {
        return this.config.bankLoadout().selected(BankLoadout.class);
    }

    public boolean run() {
        // Away from a bank the running flag keeps its previous value, so a task already running
        // continues into bankStep.
        if (isNonZero(this.isAtBankLocation() ? 1 : 0)) {
            this.plugin.setRunning(this.getSelectedLoadout().needsToBank());
        }

        // Returns false without touching the bank when the plugin is not running.
        if (isZero(this.plugin.isRunning() ? 1 : 0)) {
            return ints[0] != 0;
        }
        return this.bankStep();
    }

    // true when the instanced map contains the bank region id
    protected boolean isInBankRegion() {
        // Outside an instanced region the map regions are not searched and the result is false.
        if (isZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return ints[0] != 0;
        }
        int[] regions = this.client.getMapRegions();
        int count = regions.length;
        int index = ints[0];

        // Linear scan over the loaded regions: the first one equal to ints[1] returns true, and
        // reaching the end without a match returns false.
        while (lessThan(index, count)) {
            int r = regions[index];
            if (isEqual(r, ints[1])) {
                return ints[2] != 0;
            }
            ++index;
            "".length();
            if (-"  ".length() > 0) {
                return ((0x2e ^ 0x20) & ~(0x40 ^ 0x4e)) != 0;
            }
        }

        return ints[0] != 0;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    public int getExitCode() {
        // Always -1 from ints[3], whatever the outcome of the step.
        return ints[3];
    }

    protected BankingTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
    }
}
