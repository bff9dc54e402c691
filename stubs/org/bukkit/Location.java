// Stand-in.
package org.bukkit;

public record Location(Server getWorld, double x, double y, double z) {
	public record Block(Location getLocation) {}
	public Block getBlock() { return new Block(this); }
	/**
	 * Prints only x,y,z; Bukkit's Location prints world, coordinates, pitch and yaw.
	 */
	public String toString() { return x + "," + y + "," + z; }
}
