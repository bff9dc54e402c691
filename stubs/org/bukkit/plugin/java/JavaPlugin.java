// Stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
	private Server server;
	private Path file;
	private final FileConfiguration config = new FileConfiguration();
	public void init(Server server, String name) throws IOException {
		this.server = server;
		file = Path.of("plugins", name, "config.yml");
		config.putAll(new Yaml().load(Files.exists(file) ? Files.newInputStream(file) : getClass().getResourceAsStream("/config.yml")));
	}
	public Server getServer() { return server; }
	public FileConfiguration getConfig() { return config; }
	/**
	 * Writes the loaded map as YAML rather than copying the bundled config.yml verbatim as Bukkit
	 * does, so comments in that resource are lost.
	 */
	public void saveDefaultConfig() {
		if (!Files.exists(file)) saveConfig();
	}
	public void saveConfig() {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, new Yaml().dumpAsMap(config));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	public void onEnable() {}
	public void onDisable() {}
	public static class FileConfiguration extends HashMap<String, Object> {
		public FileConfiguration options() { return this; }
		public void copyDefaults() {}
		public void set(String path, Object value) { put(path, value); }
		public String getString(String path) { return (String) get(path); }
	}
}
