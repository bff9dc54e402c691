// Stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;

public class ItemStack {
	private final Material type;
	private BookMeta meta = new BookMeta();
	public ItemStack(Material type) { this.type = type; }
	public ItemStack(ItemStack stack) {
		type = stack.type;
		meta = stack.meta;
	}
	/**
	 * Returns the live meta here; Bukkit returns a copy.
	 */
	public BookMeta getItemMeta() { return meta; }
	public void setItemMeta(BookMeta meta) { this.meta = meta; }
	public String toString() { return type + " " + meta.getDisplayName(); }
}
