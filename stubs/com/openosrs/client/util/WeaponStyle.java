// Stand-in for OpenOSRS's WeaponStyle.
package com.openosrs.client.util;

public enum WeaponStyle
{
	MELEE, RANGE, MAGIC
}
