// Stand-in for RuneLite's Player.
package net.runelite.api;

public class Player extends Actor
{
}
