package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

// Stand-in for Bukkit's ItemMeta: an item's enchantments, display name and lore.
public class ItemMeta {

	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private String displayName;
	private List<String> lore;

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	/**
	 * Returns the live map; Bukkit's returns a copy.
	 */
	public Map<Enchantment, Integer> getEnchants() {
		return enchants;
	}

	public void addEnchant(Enchantment enchantment, int level) {
		enchants.put(enchantment, level);
	}

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

}
