/*
 * Bukkit plugin entry point that binds the report command and listens for joins and quits. Players
 * holding report.login are tracked in the shared Report.loggedIn collection, and each tracked
 * online player is told when one joins or leaves.
 */
package de.selnerio.main;

import de.selnerio.commands.Report;
import de.selnerio.prefix.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{


	@Override
	public void onEnable() {
		this.getCommand("report").setExecutor(new Report());
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p.hasPermission("report.login")) {
			// Added before the broadcast loop, so the joining player also receives their own login
			// notice.
			Report.loggedIn.add(p);
		for(Player all : Bukkit.getOnlinePlayers())
			if(Report.loggedIn.contains(all)) {
			all.sendMessage(Prefix.prefix + "§e" + p.getName() + "§7 hat sich §aeingeloggt!");
		}
	}
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(p.hasPermission("report.login")) {
			// Removed before the broadcast loop, so the leaving player gets no logout notice of
			// their own.
			Report.loggedIn.remove(p);
		for(Player all : Bukkit.getOnlinePlayers())
			if(Report.loggedIn.contains(all)) {
			all.sendMessage(Prefix.prefix + "§e" + p.getName() + "§7 hat sich §causgeloggt!");
		}
	}
	}
	
}
