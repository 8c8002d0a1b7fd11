package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

// Stand-in for Bukkit's ItemStack: an amount of one legacy item type, with its meta.
public class ItemStack {

	private final Material type;
	private final int amount;
	private final ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * This returns the live meta, whereas Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta.getEnchants();
	}

}
