// Stand-in for RuneLite's QuantityFormatter.
package net.runelite.client.util;

public class QuantityFormatter
{
	/** 999 stays, 1500 is 1.5K, 2500000 is 2.5M */
	public static String quantityToRSDecimalStack(int quantity)
	{
		// RuneLite's version leaves values of up to four characters, such as 1500, unshortened;
		// this stub abbreviates everything from 1000 on.
		if (Math.abs(quantity) < 1000)
		{
			return String.valueOf(quantity);
		}
		boolean millions = Math.abs(quantity) >= 1_000_000;
		double value = quantity / (millions ? 1_000_000.0 : 1000.0);
		String text = String.format("%.1f", value).replace(".0", "");
		return text + (millions ? "M" : "K");
	}
}
