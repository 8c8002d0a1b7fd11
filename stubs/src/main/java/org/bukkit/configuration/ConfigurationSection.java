package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Stand-in for Bukkit's ConfigurationSection: a tree of YAML maps, read and written by dotted paths.
@SuppressWarnings("unchecked")
public class ConfigurationSection {

	protected Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/**
	 * Ignores deep; Bukkit's getKeys(true) also returns nested keys.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	public Object get(String path) {
		Object value = map;

		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}

			value = ((Map<String, Object>) value).get(key);
		}

		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * A missing or non-list value gives null here; Bukkit returns an empty list.
	 */
	public List<String> getStringList(String path) {
		Object value = get(path);

		if (!(value instanceof List)) {
			return null;
		}

		List<String> list = new ArrayList<String>();

		for (Object item : (List<Object>) value) {
			list.add(String.valueOf(item));
		}

		return list;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;

		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}

			section = (Map<String, Object>) section.get(keys[i]);
		}

		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

}
