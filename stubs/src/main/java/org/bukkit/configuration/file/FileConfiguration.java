package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's FileConfiguration: a configuration kept in a YAML file, over defaults.
@SuppressWarnings("unchecked")
public class FileConfiguration extends ConfigurationSection {

	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	/**
	 * Defaults only feed copyDefaults here; Bukkit's get also falls back to them.
	 */
	public void setDefaults(Object yaml) {
		if (yaml instanceof Map) {
			defaults = (Map<String, Object>) yaml;
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			if (copy && !map.containsKey(entry.getKey())) {
				map.put(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * A missing file loads as empty here; Bukkit's load throws FileNotFoundException.
	 */
	public void load(File file) {
		try {
			Object yaml = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
			map = yaml instanceof Map ? (Map<String, Object>) yaml : new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();

		try {
			Files.write(file.toPath(), new Yaml(options).dump(map).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
