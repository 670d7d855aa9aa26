/*
 * Answers questions about regions for the local player's position, using the injected client.
 * Inside instanced areas it maps positions back to their template world coordinates, so region IDs
 * match the normal map.
 */
package fennenia.task;

import java.util.Arrays;
import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class RegionTracker {
    @Inject
    private Client client;
    public boolean isCurrentRegion(int id) {
        return getRegionId() == id;
    }
    public boolean hasMapRegion(int id) {
        // Checks the IDs of the map regions the client currently has loaded, not the player's own
        // region.
        return Arrays.stream(client.getMapRegions()).anyMatch(i -> i == id);
    }

    public WorldPoint nearestLocalPoint(RegionPoint point) {
        final Client client = Static.getClient();
        // Expands the point into every instance copy of it and keeps those on the player's plane.
        // It returns the copy closest to the local player, or null if no copy is on that plane.
        return WorldPoint.toLocalInstance(client, point.toWorld()).stream().filter(p -> p.getPlane() == client.getPlane()).min(Comparator.comparingInt(candidate -> candidate.distanceTo(Players.getLocal()))).orElse(null);
    }

    public int getRegionId()
    {
        WorldPoint worldLoc = client.getLocalPlayer().getWorldLocation();
        LocalPoint lp = client.getLocalPlayer().getLocalLocation();
        // Outside an instance the world location already gives the real region. Inside one, the
        // local point is converted to template coordinates first.
        if (!client.isInInstancedRegion())
        {
            return worldLoc.getRegionID();
        }

        worldLoc = WorldPoint.fromLocalInstance(client, lp);
        return worldLoc.getRegionID();
    }
}
