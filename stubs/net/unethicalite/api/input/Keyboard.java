// Stand-in for unethicalite's Keyboard: keys typed are recorded.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public class Keyboard
{
	public static void type(char key)
	{
		// Only records the key, and no key event reaches the client.
		Static.getClient().record("type " + key);
	}

	public static void type(int number)
	{
		Static.getClient().record("type " + number);
	}
}
