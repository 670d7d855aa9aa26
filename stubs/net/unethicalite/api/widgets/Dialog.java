// Stand-in for unethicalite's Dialog: which dialog shows; choices and amounts are recorded.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean canContinue()
	{
		return "continue".equals(Static.getClient().dialog);
	}

	public static boolean isViewingOptions()
	{
		return "options".equals(Static.getClient().dialog);
	}

	public static boolean isEnterInputOpen()
	{
		return "input".equals(Static.getClient().dialog);
	}

	public static void chooseOption(int option)
	{
		Static.getClient().record("choose option " + option);
	}

	public static void enterAmount(int amount)
	{
		Static.getClient().record("enter amount " + amount);
	}
}
