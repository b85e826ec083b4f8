// Stand-in for a Bukkit server: loads the plug-in from plugin.yml, sends join and quit events, runs players' commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Reads plugin.yml from the class path, declares its commands, creates its main class and enables it. */
	public Server() throws Exception {
		Bukkit.server = this;
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		for (Object name : declared.keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		Class<?> main = Class.forName((String) description.get("main"));
		((JavaPlugin) main.getDeclaredConstructor().newInstance()).onEnable();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** The player comes online, then the join event is sent. */
	public Player join(String name, String... permissions) throws ReflectiveOperationException {
		Player player = new Player(name, List.of(permissions));
		players.put(name.toLowerCase(Locale.ROOT), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** The quit event is sent while the player is still online, then the player is removed. */
	public void quit(Player player) throws ReflectiveOperationException {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.values().remove(player);
	}

	/** Runs a line such as "/report Name Grund" typed by the player; an undeclared command is ignored. */
	public void dispatch(Player player, String line) {
		String[] words = line.trim().substring(1).split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
		if (command != null) {
			command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Reads console lines until the input ends: "join NAME [PERMISSION...]", "quit NAME", "NAME /report ARGS...". */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			if (words.length < 2) {
				continue;
			}
			Player player = Bukkit.getPlayer(words[0].equals("quit") ? words[1] : words[0]);
			if (words[0].equals("join")) {
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if (player != null && words[0].equals("quit")) {
				server.quit(player);
			} else if (player != null && words[1].startsWith("/")) {
				server.dispatch(player, line.trim().substring(words[0].length()));
			}
		}
	}
}
