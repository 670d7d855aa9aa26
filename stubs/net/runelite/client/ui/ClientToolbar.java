// Stand-in for RuneLite's ClientToolbar (injected by the plug-in, nothing is called on it).
package net.runelite.client.ui;

public class ClientToolbar
{
}
