// Stand-in for OpenOSRS's WeaponMap: the combat style of a few weapons by item id.
package com.openosrs.client.util;

import java.util.Map;

public class WeaponMap
{
	/**
	 * Only four weapons are mapped here, so any other id gives null, while OpenOSRS maps many.
	 */
	public static final Map<Integer, WeaponStyle> StyleMap = Map.of(
		21012, WeaponStyle.RANGE, // dragon hunter crossbow
		11785, WeaponStyle.RANGE, // armadyl crossbow
		9185, WeaponStyle.RANGE, // rune crossbow
		4170, WeaponStyle.MAGIC // slayer's staff
	);
}
