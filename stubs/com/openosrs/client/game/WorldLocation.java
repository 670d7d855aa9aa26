// Stand-in for OpenOSRS's WorldLocation: named places of the world.
package com.openosrs.client.game;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public enum WorldLocation
{
	/**
	 * Only two places are listed here; OpenOSRS's enum lists many more.
	 */
	RELLEKKA_POH_PORTAL(new WorldArea(new WorldPoint(2668, 3629, 0), 4, 4)),
	FEROX_ENCLAVE(new WorldArea(new WorldPoint(3123, 3618, 0), 40, 30));

	private final WorldArea worldArea;

	WorldLocation(WorldArea worldArea)
	{
		this.worldArea = worldArea;
	}

	public WorldArea getWorldArea()
	{
		return worldArea;
	}
}
