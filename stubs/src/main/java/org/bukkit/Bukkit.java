// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Collection;
import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/** The online player of that name, case ignored, or null. */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase(Locale.ROOT));
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}
}
