package com.earth2me.essentials;

import java.io.File;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the Essentials plugin: its config.yml holds the kits, and "essentials reload" reads it again.
public class Essentials extends JavaPlugin {

	@Override
	public void onEnable() {
		File file = new File(getDataFolder(), "config.yml");

		if (!file.exists()) {
			EssentialsConf conf = new EssentialsConf(file);
			conf.set("kits.tools.delay", 10);
			conf.set("kits.tools.items", Arrays.asList("272 1", "273 1", "274 1"));
			conf.save();
		}
	}

	/**
	 * This only rereads config.yml and prints the kit names, unlike the full reload in Essentials.
	 */
	public void reload() {
		EssentialsConf conf = new EssentialsConf(new File(getDataFolder(), "config.yml"));
		conf.load();
		ConfigurationSection kits = conf.getConfigurationSection("kits");
		getServer().getConsoleSender().sendMessage("Essentials reloaded, kits: " + (kits == null ? "[]" : kits.getKeys(false)));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			reload();
			return true;
		}

		return false;
	}

}
