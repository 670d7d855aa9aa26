package fennenia.task;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Iterator;
import java.util.Set;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class TileOverlay extends Overlay
{
	private final SquireFenneniaPlugin plugin;
	@Inject
	SquireFenneniaConfig config;
	private Set<WorldPoint> greenTiles;
	private Set<WorldPoint> redTiles;

	@Inject
	public TileOverlay(SquireFenneniaConfig config, SquireFenneniaPlugin plugin)
	{
		this.config = config;
		this.plugin = plugin;
		this.setLayer(OverlayLayer.ABOVE_SCENE);
		this.setPosition(OverlayPosition.DYNAMIC);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
        if (isTrue(plugin.debugOverlaysDisabled() ? 1 : 0))
            return null;
		if (isZero(Static.getClient().isInInstancedRegion() ? 1 : 0))
			return null;

		renderTiles(isNull(greenTiles) ? Set.of() : greenTiles, graphics, Color.GREEN);
		renderTiles(isNull(redTiles) ? Set.of() : redTiles, graphics, Color.RED);
		renderDestination(graphics, Color.CYAN);

		return null;
	}
    private static boolean isTrue(int i) {
        return i != 0;
    }
    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public void renderTiles(Set<WorldPoint> worldTileSet, Graphics2D graphics, Color color)
	{
        for (Iterator<WorldPoint> iterator = worldTileSet.iterator(); isTrue(iterator.hasNext() ? 1 : 0); ) {
            WorldPoint worldTile = iterator.next();
            LocalPoint localPt = LocalPoint.fromWorld(Static.getClient(), worldTile);
            if (isNull(localPt))
                continue;
            Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), localPt);
            if (isNull(poly))
                continue;
            OverlayUtil.renderPolygon(graphics, poly, color);
        }
	}

	public void setGreenTiles(Set<WorldPoint> safeTiles)
	{
		this.greenTiles = safeTiles;
	}

	public void setRedTiles(Set<WorldPoint> redTiles)
	{
		this.redTiles = redTiles;
	}

	public void renderDestination(Graphics2D graphics, Color color)
	{
		LocalPoint localPt = Static.getClient().getLocalDestinationLocation();
		if (isNotNull(localPt))
		{
			Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), localPt);
			if (isNotNull(poly))
				OverlayUtil.renderPolygon(graphics, poly, color, color, new BasicStroke(1));
		}
	}
    private static boolean isNotNull(Object o) {
        return o != null;
    }
}
