// Stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public record Player(String getName, Location getLocation, List<String> permissions) implements CommandSender {
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { tell("reads: " + message); }
	/**
	 * Does nothing here; Bukkit plays the sound to the player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {}
	public void addPotionEffect(PotionEffect effect, boolean force) { tell("gets " + effect.type()); }
	public void setHealth(double health) { tell("has health " + health); }
	private void tell(String line) { System.out.println(getName + " " + line); }
}
