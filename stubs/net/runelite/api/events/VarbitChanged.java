// Stand-in for RuneLite's VarbitChanged event.
package net.runelite.api.events;

public class VarbitChanged
{
	/**
	 * Carries only the varp id; RuneLite's VarbitChanged also carries the varbit id and the new
	 * value.
	 */
	private final int varpId;

	public VarbitChanged(int varpId)
	{
		this.varpId = varpId;
	}

	public int getVarpId()
	{
		return varpId;
	}
}
