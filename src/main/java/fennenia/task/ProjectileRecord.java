/*
 * Holds a projectile together with the game tick and world location at which it was recorded. The
 * constructor sets all three and the getters read them back; the fields are package-private, so
 * classes in this package can still change them.
 */
package fennenia.task;

import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;

public class ProjectileRecord {
    Projectile projectile;
    WorldPoint location;
    int tick;

    public int getTick() {
        return tick;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public ProjectileRecord(Projectile projectile, int tick, WorldPoint location) {
        this.projectile = projectile;
        this.tick = tick;
        this.location = location;
    }

    public WorldPoint getLocation() {
        return location;
    }
}
