package fennenia.task;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Pray", priority = Integer.MAX_VALUE)
public class PrayTask extends FenneniaBaseTask
{
	static {
		initConstants();
	}
	private List<Prayer> rangedPrayers()
	{
		return (isZero(Vars.getBit(constants[2]))) ? List.of(Prayer.EAGLE_EYE, Prayer.STEEL_SKIN) : Collections.singletonList(Prayer.RIGOUR);
	}

	private static boolean isNull(Object o)
	{
		return (o == null);
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private List<Prayer> meleePrayers()
	{
		return (isZero(Vars.getBit(constants[3]))) ? List.of(Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES) : (atLeast(Skills.getLevel(Skill.PRAYER), constants[4]) ? Collections.singletonList(Prayer.PIETY) : Collections.singletonList(Prayer.CHIVALRY));
	}

	private List<Prayer> getPrayers()
	{
		Item wep = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
		if (isNull(wep))
		{
			return meleePrayers();
		}

		WeaponStyle ws = WeaponMap.StyleMap.getOrDefault(wep.getId(), WeaponStyle.MELEE);

		return isSame(ws, WeaponStyle.MELEE) ? meleePrayers() : rangedPrayers();
	}

	@Inject
	protected PrayTask(Client client, GameContext gameContext, SquireFenneniaConfig squireFenneniaConfig)
	{
		super(client, gameContext, squireFenneniaConfig);
	}

	private static boolean isSame(Object o1, Object o2) {
		return (o1 == o2);
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 5451;
		constants[3] = 3909;
		constants[4] = 70;
	}

	private static boolean atLeast(int n, int n2) {
		return n >= n2;
	}

	@Override
	public boolean execute() {
		NPC fennenia = GameContext.findFennenia(isNonZero(constants[0]));
		if (isNull(fennenia)) {
			// No target: turn off any active prayers
			if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
				Prayers.disableAll();
				return isNonZero(constants[0]);
			}
			return isNonZero(constants[1]);
		}

		List<Prayer> prayers = new ArrayList<>();
		prayers.add(Prayer.PROTECT_FROM_MAGIC);
		prayers.addAll(getPrayers());
		Prayers.flick(prayers);
		return isNonZero(constants[0]);
	}
	private static int[] constants;
}
