// Stand-in for RuneLite's LayoutableRenderableEntity: a panel child that draws itself at a place and says its height.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	int draw(Graphics2D graphics, int x, int y, int width);
}
