// Stand-in for RuneLite's Config: the marker of a config interface.
package net.runelite.client.config;

public interface Config
{
}
