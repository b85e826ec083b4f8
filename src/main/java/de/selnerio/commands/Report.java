/*
 * Handles the /report command for players: with two arguments it looks up an online target and a
 * reason, then sends the report to online players held in the shared loggedIn list; with one
 * argument it runs the login, logout, status or reasons subcommands that change or show that list.
 * Membership in loggedIn gates who receives report broadcasts, so a staff member sees reports only
 * after logging in. Branches are chosen by argument count and case-insensitive text, and
 * non-player senders are rejected first.
 */
package de.selnerio.commands;

import static de.selnerio.prefix.Prefix.prefix;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Report implements CommandExecutor {
	
	/**
	 * Static and shared by every command invocation; holds Player references for as long as they
	 * stay logged in, with no duplicates because login checks contains before adding.
	 */
	public static ArrayList<Player> loggedIn = new ArrayList<Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The rest of the method needs a Player for permission checks, messages and self-report
		// comparison, so console senders stop here.
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + "§cNur Spieler können diesen Befehl nutzen.");
			return true;
		}
		Player p = (Player) sender;
		
		// Prints usage but does not return; the later branches all require one or two arguments,
		// so execution falls through to the final return true.
		if(args.length == 0) {
			p.sendMessage(prefix + "§cVerwende: /report <Spieler> <Grund>");
			p.sendMessage("§7Verfügbare Report Gründe");
			p.sendMessage("§7-> §cHacking");
			p.sendMessage("§7-> §cTeaming");
			p.sendMessage("§7-> §cBugusing");
			p.sendMessage("§7-> §cBeleidigung");
			p.sendMessage("§7-> §cSonstiges");
		}
		if(args.length == 1 && args[0].equalsIgnoreCase("login")) {
			if(p.hasPermission("report.login")) {
				// Repeated logins leave a single entry, so a later logout, which removes one
				// occurrence, fully logs the player out.
				if(!loggedIn.contains(p)) {
					loggedIn.add(p);
				}
				p.sendMessage(prefix + "§aDu bist nun eingeloggt!");
				// The player was added just above, so they also receive their own login broadcast.
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(loggedIn.contains(all)) {
						all.sendMessage(prefix + "§e" + p.getName() +  "§7 hat sich §aeingeloggt!");
					}
				}
			}else {
				p.sendMessage(prefix + "§cDu hast nicht genug Rechte.");
			}
		}
		if(args.length == 1 && args[0].equalsIgnoreCase("logout")) {
			if(p.hasPermission("report.logout")) {
				// Removal happens before the broadcast loop, so the player leaving does not get
				// their own logout notice.
				loggedIn.remove(p);
				p.sendMessage(prefix + "§cDu bist nun nicht mehr eingeloggt");
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(loggedIn.contains(all)) {
						all.sendMessage(prefix + "§e" + p.getName() + "§7 hat sich §causgeloggt!");
					}
				}
			}else {
				p.sendMessage(prefix + "§cDu hast nicht genug Rechte.");
			}
		}
		// Only reads the list and never changes it.
		if(args.length == 1 && args[0].equalsIgnoreCase("status")) {
			if(p.hasPermission("report.status")) {
				if(loggedIn.contains(p)) {
					p.sendMessage(prefix + "§7Du bist §aEingeloggt.");
				}else {
					p.sendMessage(prefix + "§7Du bist §cAusgeloggt.");
				}
			}else {
				p.sendMessage(prefix + "§cDu hast nicht genug Rechte.");
			}
			
		}
		if(args.length == 1 && args[0].equalsIgnoreCase("reasons")) {
			if(p.hasPermission("report.reasons")) {
				p.sendMessage("§7Verfügbare Report Gründe");
				p.sendMessage("§7-> §cHacking");
				p.sendMessage("§7-> §cTeaming");
				p.sendMessage("§7-> §cBugusing");
				p.sendMessage("§7-> §cBeleidigung");
				p.sendMessage("§7-> §cSonstiges");
			}else {
				p.sendMessage(prefix + "§cDu hast nicht genug Rechte.");
			}
		}
		// One argument that is not a subcommand, or three or more arguments, matches no branch and
		// ends silently with true.
		if(args.length == 2) {
			// Bukkit returns null when no online player matches the name.
			Player report = Bukkit.getPlayer(args[0]);
			// the reported player has to be online
			if(report == null) {
				p.sendMessage(prefix + "§cDieser Spieler ist nicht online!");
				return false;
			}
			// Reason text is compared case-insensitively, so hacking, HACKING and Hacking all take
			// this branch.
			if(args[1].equalsIgnoreCase("Hacking")) {
				// Compares the sender with the looked-up target by reference; when they are the
				// same object the self-report message is sent instead.
				if(p != report) {
					p.sendMessage(prefix + "§aDanke dass du den Spieler §e" + report.getDisplayName() + " §areportet hast.");
					p.sendMessage(prefix + "§aEin Teammitglied wurde bereits Informiert!");
					for(Player all : Bukkit.getOnlinePlayers()) {
						// Hacking reports reach only players who are both in loggedIn and hold
						// report.notify; the other reasons check loggedIn alone.
						if(all.hasPermission("report.notify") && loggedIn.contains(all)) {
							all.sendMessage(prefix + " " );
							all.sendMessage(prefix + "§7Der Spieler §e" + p.getDisplayName() + " §7reportet §c" + report.getDisplayName());
							all.sendMessage(prefix + "§7Grund: §4Hacking!");
							all.sendMessage(prefix + " " );
						}
					}
					// Returning here skips nothing else of use, since the final statement also
					// returns true.
					return true;
				}else {
					p.sendMessage(prefix + "§cDu kannst dich nicht selber Reporten");
				}
			}else if(args[1].equalsIgnoreCase("Teaming")) {
				// Same flow as Hacking, with Teaming as the reason and recipients taken from
				// loggedIn only.
				if(p != report) {
					p.sendMessage(prefix + "§aDanke dass du den Spieler §e" + report.getDisplayName() + " §areportet hast.");
					p.sendMessage(prefix + "§aEin Teammitglied wurde bereits Informiert!");
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(loggedIn.contains(all)){
							all.sendMessage(prefix + " " );
							all.sendMessage(prefix + "§7Der Spieler §e" + p.getDisplayName() + " §7reportet §c" + report.getDisplayName());
							all.sendMessage(prefix + "§7Grund: §4Teaming!");
							all.sendMessage(prefix + " " );
						}
					}
					return true;
				}else {
					p.sendMessage(prefix + "§cDu kannst dich nicht selber Reporten!");
				}
			}else if(args[1].equalsIgnoreCase("Sonstiges")) {
				// Same flow for Sonstiges; a self-report falls through to the final return true.
				if(p != report) {
					p.sendMessage(prefix + "§aDanke dass du den Spieler §e" + report.getDisplayName() + " §areportet hast.");
					p.sendMessage(prefix + "§aEin Teammitglied wurde bereits Informiert!");
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(loggedIn.contains(all)){
							all.sendMessage(prefix + " " );
							all.sendMessage(prefix + "§7Der Spieler §e" + p.getDisplayName() + " §7reportet §c" + report.getDisplayName());
							all.sendMessage(prefix + "§7Grund: §4Sonstiges!");
							all.sendMessage(prefix + " " );
						}
					}
					return true;
				}else {
					p.sendMessage(prefix + "§cDu kannst dich nicht selber Reporten!");
				}
			}else if(args[1].equalsIgnoreCase("Bugusing")){
				if(p != report) {
					p.sendMessage(prefix + "§aDanke dass du den Spieler §e" + report.getDisplayName() + " §areportet hast.");
					p.sendMessage(prefix + "§aEin Teammitglied wurde bereits Informiert!");
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(loggedIn.contains(all)){
							all.sendMessage(prefix + " " );
							all.sendMessage(prefix + "§7Der Spieler §e" + p.getDisplayName() + " §7reportet §c" + report.getDisplayName());
							all.sendMessage(prefix + "§7Grund: §4Bugusing!");
							all.sendMessage(prefix + " " );
						}
					}
					return true;
				}else {
					p.sendMessage(prefix + "§cDu kannst dich nicht selber Reporten!");
				}
			}else if(args[1].equalsIgnoreCase("Beleidigung")) {
				if(p != report) {
					p.sendMessage(prefix + "§aDanke dass du den Spieler §e" + report.getDisplayName() + " §areportet hast.");
					p.sendMessage(prefix + "§aEin Teammitglied wurde bereits Informiert!");
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(loggedIn.contains(all)){
							all.sendMessage(prefix + " " );
							all.sendMessage(prefix + "§7Der Spieler §e" + p.getDisplayName() + " §7reportet §c" + report.getDisplayName());
							all.sendMessage(prefix + "§7Grund: §4Beleidigung!");
							all.sendMessage(prefix + " " );
						}
					}
					return true;
				}else {
					p.sendMessage(prefix + "§cDu kannst dich nicht selber Reporten!");	
				}
			}else {
				p.sendMessage("§7Verfügbare Report Gründe");
				p.sendMessage("§7-> §cHacking");
				p.sendMessage("§7-> §cTeaming");
				p.sendMessage("§7-> §cBugusing");
				p.sendMessage("§7-> §cBeleidigung");
				p.sendMessage("§7-> §cSonstiges");
			}
		}
		
		// Bukkit treats false as a failed command and sends the usage from the plugin description,
		// so only an offline target returns false.
		return true;
	}

}
