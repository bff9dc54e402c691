// Stand-in.
package org.bukkit.inventory.meta;

import java.util.*;

public class BookMeta {
	private String displayName;
	private final List<String> pages = new ArrayList<>();
	/**
	 * setTitle and setAuthor keep nothing, unlike Bukkit's BookMeta.
	 */
	public void setTitle(String title) {}
	public void setAuthor(String author) {}
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public String getDisplayName() { return displayName; }
	public void addPage(String page) { pages.add(page); }
	public String getPage(int page) { return pages.get(page - 1); }
	public int getPageCount() { return pages.size(); }
}
