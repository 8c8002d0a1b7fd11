package org.bukkit;

// Stand-in for Bukkit's legacy Material: the few items used here, each with its numeric id.
public enum Material {

	AIR(0), DIAMOND_SWORD(276), BREAD(297);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
