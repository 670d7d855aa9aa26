// Stand-in for unethicalite's Static: the one client (world model) the host has loaded.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client = new Client();

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client loaded)
	{
		client = loaded;
	}
}
