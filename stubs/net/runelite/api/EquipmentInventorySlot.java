// Stand-in for RuneLite's EquipmentInventorySlot.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	/**
	 * Only six slots; RuneLite's enum also has LEGS, GLOVES, BOOTS, RING and AMMO.
	 */
	HEAD, CAPE, AMULET, WEAPON, BODY, SHIELD
}
