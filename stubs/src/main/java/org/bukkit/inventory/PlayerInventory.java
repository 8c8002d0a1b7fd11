package org.bukkit.inventory;

// Stand-in for Bukkit's PlayerInventory: 36 slots, null where a slot is empty.
public class PlayerInventory {

	private final ItemStack[] contents = new ItemStack[36];

	public PlayerInventory(ItemStack... items) {
		System.arraycopy(items, 0, contents, 0, items.length);
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

}
