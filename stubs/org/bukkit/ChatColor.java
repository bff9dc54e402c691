// Stand-in.
package org.bukkit;

/**
 * Only DARK_PURPLE exists here, unlike Bukkit's full colour set.
 */
public enum ChatColor {
	DARK_PURPLE;
	public String toString() { return "\u00a75"; }
}
