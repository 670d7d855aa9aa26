// Stand-in for unethicalite's Interactable: a named thing with menu actions; interact() records the action.
package net.unethicalite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public abstract class Interactable
{
	public String name;
	public List<String> actions = new ArrayList<>();

	public String getName()
	{
		return name;
	}

	public boolean hasAction(String... wanted)
	{
		return hasAction(action -> Arrays.asList(wanted).contains(action));
	}

	public boolean hasAction(Predicate<String> wanted)
	{
		return actions != null && actions.stream().anyMatch(wanted);
	}

	public void interact(String action)
	{
		// Only records the name and action on the client. Unethicalite sends a menu action to the
		// game.
		Static.getClient().record(getName() + ": " + action);
	}
}
