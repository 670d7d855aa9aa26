// Stand-in for RuneLite's TitleComponent: a centred, coloured title.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity
{
	private String text = "";
	private Color color = Color.WHITE;

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public int draw(Graphics2D graphics, int x, int y, int width)
	{
		graphics.setColor(color);
		graphics.drawString(text, x + (width - graphics.getFontMetrics().stringWidth(text)) / 2, y + graphics.getFontMetrics().getAscent());
		return graphics.getFontMetrics().getHeight();
	}

	public static class Builder
	{
		private final TitleComponent title = new TitleComponent();

		public Builder text(String text)
		{
			// Null text becomes empty here, so the title draws blank; RuneLite's TitleComponent
			// keeps the null and throws when it renders.
			title.text = text == null ? "" : text;
			return this;
		}

		public Builder color(Color color)
		{
			title.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return title;
		}
	}
}
