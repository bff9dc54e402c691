// Stand-in: a server with one world; tasks run at once. Its main is the console.
package org.bukkit;

import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<Location, ItemStack> items = new HashMap<>();
	private Listener listener;
	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }
	public void runTask(JavaPlugin plugin, Runnable task) { task.run(); }
	public Player getPlayer(String name) { return players.get(name); }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public void broadcastMessage(String message) { getOnlinePlayers().forEach(player -> player.sendMessage(message)); }
	/**
	 * Only stores and prints the item at the exact location; Bukkit spawns an item entity with a
	 * random offset.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		items.put(location, item);
		System.out.println(item + " dropped at " + location);
	}
	/**
	 * Keeps only the last listener, while Bukkit keeps every registered one.
	 */
	public void registerEvents(Listener listener, Object plugin) { this.listener = listener; }
	public void callEvent(Object event) throws Exception {
		for (var method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(listener, event);
			}
		}
	}
	public static void main(String[] args) throws Exception {
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		var server = new Server();
		var plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, description.get("name"));
		plugin.onEnable();
		for (var input = new Scanner(System.in); input.hasNextLine();) {
			String[] words = input.nextLine().split(" ");
			var rest = Arrays.copyOfRange(words, 2, words.length);
			var player = server.getPlayer(words[0]);
			if (words[1].equals("join")) {
				server.players.put(words[0], new Player(words[0], new Location(server, server.players.size() * 10, 64, 0), List.of(rest)));
			} else if (words[1].equals("write")) {
				var book = server.items.get(player.getLocation()).getItemMeta();
				book.addPage(String.join(" ", rest));
				server.callEvent(new PlayerEditBookEvent(player, book));
			} else {
				plugin.onCommand(player, new Command(), words[1].substring(1), rest);
			}
		}
	}
}
