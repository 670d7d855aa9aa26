// Stand-in for RuneLite's LineComponent: a left text and a right-aligned text on one line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity
{
	private String left = "";
	private String right = "";

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public int draw(Graphics2D graphics, int x, int y, int width)
	{
		int ascent = graphics.getFontMetrics().getAscent();
		// Both texts are always white here. RuneLite's LineComponent takes a colour for each side.
		graphics.setColor(Color.WHITE);
		graphics.drawString(left, x, y + ascent);
		graphics.drawString(right, x + width - graphics.getFontMetrics().stringWidth(right), y + ascent);
		return graphics.getFontMetrics().getHeight();
	}

	public static class Builder
	{
		private final LineComponent line = new LineComponent();

		public Builder left(String text)
		{
			line.left = text == null ? "" : text;
			return this;
		}

		public Builder right(String text)
		{
			line.right = text == null ? "" : text;
			return this;
		}

		public LineComponent build()
		{
			return line;
		}
	}
}
