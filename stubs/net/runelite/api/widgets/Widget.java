// Stand-in for RuneLite's Widget: an interface component of the world model.
package net.runelite.api.widgets;

import java.util.ArrayList;
import java.util.List;

import net.unethicalite.api.Interactable;

public class Widget extends Interactable
{
	public int group, child;
	public boolean visible = true;
	public List<Widget> children = new ArrayList<>();

	public Widget[] getChildren()
	{
		return children.toArray(new Widget[0]);
	}

	@Override
	public String getName()
	{
		return name != null ? name : "widget " + group + ":" + child;
	}
}
