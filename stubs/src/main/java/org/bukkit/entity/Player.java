package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// Stand-in for Bukkit's Player: a named sender with one permission and an inventory whose first slot is held.
public class Player implements CommandSender {

	private final String name;
	private final String permission;
	private final PlayerInventory inventory;

	public Player(String name, String permission, ItemStack... items) {
		this.name = name;
		this.permission = permission;
		this.inventory = new PlayerInventory(items);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only this one exact node passes; Bukkit also weighs op status and permission defaults.
		return permission.equals(this.permission);
	}

	public ItemStack getItemInHand() {
		ItemStack held = inventory.getContents()[0];
		return held == null ? new ItemStack(Material.AIR, 0) : held;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

}
