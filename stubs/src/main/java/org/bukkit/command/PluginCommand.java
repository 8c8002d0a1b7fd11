package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's PluginCommand: a command of one plugin, with its aliases and executor.
public class PluginCommand extends Command {

	private final List<String> aliases;
	private final Plugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases, Plugin plugin) {
		super(name);
		this.aliases = aliases;
		this.plugin = plugin;
		this.executor = plugin;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Only calls the executor; Bukkit also tests permission and prints usage on false.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}

}
