package com.earth2me.essentials;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

// Stand-in for Essentials' EssentialsConf: the YAML configuration of one file.
public class EssentialsConf extends FileConfiguration {

	private final File file;

	public EssentialsConf(File file) {
		this.file = file;
	}

	public void load() {
		load(file);
	}

	public void save() {
		save(file);
	}

	public void removeProperty(String path) {
		set(path, null);
	}

}
