package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.CommandExecutor;

// Stand-in for Bukkit's Plugin: a plugin with its data folder, which runs its own commands.
public interface Plugin extends CommandExecutor {

	File getDataFolder();

}
