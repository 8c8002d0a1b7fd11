package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Bukkit's PluginManager: the server's enabled plugins by name.
public class PluginManager {

	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

}
