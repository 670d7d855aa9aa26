// Stand-in for the Squire client's Log: keeps the lines logged until the host takes them.
package gg.normetro.client.util;

import java.util.ArrayList;
import java.util.List;

public class Log
{
	private static final List<String> lines = new ArrayList<>();

	public static void info(String line)
	{
		lines.add(line);
	}

	public static List<String> take()
	{
		List<String> taken = new ArrayList<>(lines);
		lines.clear();
		return taken;
	}
}
