// Stand-in for RuneLite's GameState.
package net.runelite.api;

public enum GameState
{
	/**
	 * Only two states; RuneLite's enum has more, such as LOGIN_SCREEN and HOPPING.
	 */
	LOGGED_IN, LOADING
}
