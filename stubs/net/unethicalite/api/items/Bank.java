// Stand-in for unethicalite's Bank: the bank's open and PIN state; open and close are recorded.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static boolean isPinWindowOpen()
	{
		return Static.getClient().pinWindowOpen;
	}

	public static void open()
	{
		// Only records, so isOpen keeps returning the scene's bankOpen flag.
		Static.getClient().record("open bank");
	}

	public static void close()
	{
		Static.getClient().record("close bank");
	}
}
