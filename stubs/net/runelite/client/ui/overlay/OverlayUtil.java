// Stand-in for RuneLite's OverlayUtil: outlines a polygon and fills it faintly.
package net.runelite.client.ui.overlay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color)
	{
		renderPolygon(graphics, polygon, color, new Color(0, 0, 0, 50), new BasicStroke(2));
	}

	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color, Color fill, Stroke stroke)
	{
		// The fill alpha is forced to 50 here, whatever alpha the given fill has. RuneLite fills
		// with the colour as passed.
		graphics.setColor(new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 50));
		graphics.fill(polygon);
		graphics.setColor(color);
		graphics.setStroke(stroke);
		graphics.draw(polygon);
	}
}
