// Stand-in for RuneLite's GameTick event, posted by the host at the start of each tick.
package net.runelite.api.events;

public class GameTick
{
}
