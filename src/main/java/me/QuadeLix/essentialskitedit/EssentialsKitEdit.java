/*
 * Bukkit plugin entry point. On enable it keeps itself in a static field, copies and saves the
 * default config, and registers the kitedit command executor. Static helpers then give other
 * classes the plugin, the Essentials plugin (or null when none is loaded) and a red error message.
 */
package me.QuadeLix.essentialskitedit;

import com.earth2me.essentials.Essentials;

import me.QuadeLix.essentialskitedit.commands.KitEditCommand;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class EssentialsKitEdit extends JavaPlugin {
	
	//Instance:
	private static EssentialsKitEdit instance;
	
	/**
	 * The instance is set before the executor is constructed because creating KitEditCommand runs
	 * its static initializer, which reads getPlugin().
	 */
	@Override
	public void onEnable() {
		
		//Instance Init
		instance = this;
		
		//Default config
		FileConfiguration config = this.getConfig();
        config.options().copyDefaults(true);
        this.saveDefaultConfig();
		
		//Command Executor Inits
		getCommand("kitedit").setExecutor(new KitEditCommand());
		
	}
	
	public static EssentialsKitEdit getPlugin() {
		
		return instance;
			
	}
	
	public static Essentials getEssentialsInstance() {
		
		if (instance.getServer().getPluginManager().getPlugin("Essentials") != null) {
			
			return (Essentials) instance.getServer().getPluginManager().getPlugin("Essentials");
			
		}
		
		return null;
		
	}
		
	public static void error(CommandSender sender, String input) {
		sender.sendMessage(ChatColor.RED + input);
	}

}
