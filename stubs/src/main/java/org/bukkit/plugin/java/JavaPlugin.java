package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's JavaPlugin: a plugin's server, data folder, config.yml and commands.
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			config.load(new File(dataFolder, "config.yml"));

			InputStream defaults = getClass().getResourceAsStream("/config.yml");

			if (defaults != null) {
				config.setDefaults(new Yaml().load(defaults));
			}
		}

		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");

		if (file.exists()) {
			return;
		}

		try (InputStream resource = getClass().getResourceAsStream("/config.yml")) {
			if (resource == null) {
				throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
			}

			dataFolder.mkdirs();
			Files.copy(resource, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
