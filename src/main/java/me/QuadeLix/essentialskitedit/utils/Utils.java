/*
 * Static helpers for kit editing: they translate '&' color codes, check for non-negative integer
 * input, turn an ItemStack into a kit item line, load Essentials' config.yml and schedule an
 * Essentials reload. The methods share no state.
 */
package me.QuadeLix.essentialskitedit.utils;

import com.earth2me.essentials.EssentialsConf;

import java.io.File;
import java.util.Map;

import me.QuadeLix.essentialskitedit.EssentialsKitEdit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

	public static String t(String input) {
		return ChatColor.translateAlternateColorCodes('&', input);
	}

	/**
	 * A parse failure leaves i at -1, so "5" and "0" give true, while "-3" and "abc" give false.
	 */
	public static boolean isRealNumber(String input) {
		int i = -1;
		try {
			i = Integer.parseInt(input);
		} catch (Exception e) {}

		if (i >= 0) {
			return true;
		}

		return false;
	}

	// Builds the item line as stored in the Essentials kit config:
	// "<id> <amount> [enchant:level ...] [name:...] [lore:line|line|...]"
	public static String getConfigStringFromItem(ItemStack is) {
		StringBuilder sb = new StringBuilder();

		sb.append(is.getTypeId());
		sb.append(" " + is.getAmount());

		ItemMeta im = is.getItemMeta();

		if (im.hasEnchants()) {
			for (Map.Entry<Enchantment, Integer> entry : is.getEnchantments()
					.entrySet()) {
				// Underscores are removed and the name is lowercased, so DAMAGE_ALL at level 5
				// becomes "damageall:5".
				sb.append(" " + entry.getKey().getName().replaceAll("_", "").toLowerCase()
						+ ":" + entry.getValue());
			}
		}

		if (im.hasDisplayName()) {
			// Spaces become underscores because the fields of the line are separated by spaces.
			sb.append(" name:" + im.getDisplayName().replaceAll(" ", "_"));
		}

		if (im.hasLore()) {
			sb.append(" lore:");

			for (String line : im.getLore()) {
				// Every lore line, including the last, is followed by "|".
				sb.append(line.replaceAll(" ", "_") + "|");
			}
		}

		return sb.toString();
	}

	public static EssentialsConf getEssConfig() {
		File file = new File(Bukkit.getPluginManager()
				.getPlugin("Essentials").getDataFolder(), "config.yml");
		EssentialsConf conf = new EssentialsConf(file);
		// Each call reads the file from disk again.
		conf.load();
		return conf;
	}

	// Runs "essentials reload" from the console one second (20 ticks) later
	public static void reloadEssConfig() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(
				EssentialsKitEdit.getPlugin(), new Runnable() {

					@Override
					public void run() {
						Bukkit.getServer().dispatchCommand(
								Bukkit.getConsoleSender(), "essentials reload");
					}

				}, 20L);
	}

}
