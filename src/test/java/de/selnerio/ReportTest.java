/*
 * Drives the report command and the plug-in's join and quit handling through a Server built from
 * plugin.yml, comparing the exact chat lines each player gets. Players joined with report.login
 * are expected to be logged in at once, and many tests rely on that. The run helper empties
 * inboxes first, so its result holds only one command's replies.
 */
package de.selnerio;

import static de.selnerio.prefix.Prefix.prefix;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.selnerio.commands.Report;

/** Each job through the stand-in server, which loads Main and Report from plugin.yml. */
class ReportTest {

	/**
	 * A heading plus the five reasons; after the usage reply these six lines sit at indices 1 to
	 * 6.
	 */
	static final List<String> REASONS = List.of("§7Verfügbare Report Gründe", "§7-> §cHacking", "§7-> §cTeaming",
			"§7-> §cBugusing", "§7-> §cBeleidigung", "§7-> §cSonstiges");

	Server server;

	@BeforeEach
	void start() throws Exception {
		// Report.loggedIn is static and outlives each Server, so it is emptied before the new
		// Server's joins can add to it.
		Report.loggedIn.clear();
		server = new Server();
	}

	/** The sender's replies to the line; the messages of the others are cleared before it. */
	List<String> run(Player sender, String line, Player... others) {
		sender.messages.clear();
		for (Player other : others) {
			other.messages.clear();
		}
		server.dispatch(sender, line);
		// The sender's own list is returned, not a copy, so it must be checked before the next
		// dispatch adds to it.
		return sender.messages;
	}

	/**
	 * For example notice("Sup", "§aeingeloggt!") gives prefix + "§eSup§7 hat sich §aeingeloggt!".
	 */
	static String notice(String name, String what) {
		return prefix + "§e" + name + "§7 hat sich " + what;
	}

	@Test
	void startHandsReportToReport() {
		assertInstanceOf(Report.class, server.getPluginCommand("report").getExecutor());
	}

	@Test
	void noArgumentsShowsUsageAndReasons() throws Exception {
		List<String> replies = run(server.join("Spieler"), "/report");
		assertEquals(prefix + "§cVerwende: /report <Spieler> <Grund>", replies.get(0));
		assertEquals(REASONS, replies.subList(1, 7));
	}

	@Test
	void loginNotifiesTheLoggedInAndTheSender() throws Exception {
		Player mod = server.join("Mod", "report.login");
		Player sup = server.join("Sup", "report.login", "report.logout");
		// Sup was logged in by joining, so it logs out first to make the login a change; the
		// upper-case LOGIN expects a case-insensitive match, and Sup, back in the list, gets its
		// own notice too.
		server.dispatch(sup, "/report logout");
		assertEquals(List.of(prefix + "§aDu bist nun eingeloggt!", notice("Sup", "§aeingeloggt!")), run(sup, "/report LOGIN", mod));
		assertEquals(List.of(notice("Sup", "§aeingeloggt!")), mod.messages);
	}

	@Test
	void logoutNotifiesThoseStillLoggedIn() throws Exception {
		Player mod = server.join("Mod", "report.login");
		Player sup = server.join("Sup", "report.login", "report.logout");
		server.dispatch(sup, "/report login");
		// Sup, already out of the list, gets only the confirmation, while Mod still gets the
		// notice.
		assertEquals(List.of(prefix + "§cDu bist nun nicht mehr eingeloggt"), run(sup, "/report logout", mod));
		assertEquals(List.of(notice("Sup", "§causgeloggt!")), mod.messages);
		assertEquals(List.of(mod), Report.loggedIn);
	}

	@Test
	void status() throws Exception {
		Player mod = server.join("Mod", "report.login", "report.status");
		// Mod holds report.login and so was logged in at join; Spieler was not.
		assertEquals(List.of(prefix + "§7Du bist §aEingeloggt."), run(mod, "/report status"));
		assertEquals(List.of(prefix + "§7Du bist §cAusgeloggt."), run(server.join("Spieler", "report.status"), "/report status"));
	}

	@Test
	void reasons() throws Exception {
		assertEquals(REASONS, run(server.join("Spieler", "report.reasons"), "/report reasons"));
	}

	@Test
	void subcommandsNeedTheirPermission() throws Exception {
		Player player = server.join("Spieler");
		for (String subcommand : List.of("login", "logout", "status", "reasons")) {
			assertEquals(List.of(prefix + "§cDu hast nicht genug Rechte."), run(player, "/report " + subcommand), subcommand);
		}
	}

	@Test
	void reportReachesTheLoggedInAndHackingOnlyHoldersOfNotify() throws Exception {
		// Mod is logged in without notify, Chef logged in with it, Spieler holds notify but is
		// never logged in; so Hacking reaches Chef alone, the other reasons reach Mod and Chef,
		// and none reach Spieler.
		Player mod = server.join("Mod", "report.login");
		Player chef = server.join("Chef", "report.login", "report.notify");
		Player player = server.join("Spieler", "report.notify");
		server.join("Täter");
		List<String> thanks = List.of(prefix + "§aDanke dass du den Spieler §eTäter §areportet hast.",
				prefix + "§aEin Teammitglied wurde bereits Informiert!");
		for (String reason : List.of("Teaming", "Bugusing", "Beleidigung", "Sonstiges", "Hacking")) {
			// Lower-case target and reason are expected to match, while replies show the name as
			// joined and the reason capitalized.
			assertEquals(thanks, run(player, "/report täter " + reason.toLowerCase(), mod, chef), reason);
			List<String> report = List.of(prefix + " ", prefix + "§7Der Spieler §eSpieler §7reportet §cTäter",
					prefix + "§7Grund: §4" + reason + "!", prefix + " ");
			assertEquals(report, chef.messages, reason);
			assertEquals(reason.equals("Hacking") ? List.of() : report, mod.messages, reason);
		}
	}

	@Test
	void reportRefusesOfflineTargetSelfAndUnknownReason() throws Exception {
		Player mod = server.join("Mod", "report.login");
		Player player = server.join("Spieler");
		assertEquals(List.of(prefix + "§cDieser Spieler ist nicht online!"), run(player, "/report Niemand Hacking", mod));
		for (String reason : List.of("Teaming", "Bugusing", "Beleidigung", "Sonstiges")) {
			assertEquals(List.of(prefix + "§cDu kannst dich nicht selber Reporten!"), run(player, "/report Spieler " + reason), reason);
		}
		// Hacking is asserted on its own, as its expected refusal has no closing exclamation mark.
		assertEquals(List.of(prefix + "§cDu kannst dich nicht selber Reporten"), run(player, "/report Spieler Hacking"));
		// An unknown reason answers with the reasons list alone, without the usage line.
		assertEquals(REASONS, run(player, "/report Mod Spam"));
		// Mod was cleared only by the first run, so this covers every refused report above.
		assertEquals(List.of(), mod.messages);
	}

	@Test
	void joinLogsInHoldersOfLogin() throws Exception {
		Player mod = server.join("Mod", "report.login");
		Player player = server.join("Spieler");
		Player sup = server.join("Sup", "report.login");
		// Each holder of report.login is told of every later login, its own included, so Mod sees
		// both and Sup only its own.
		assertEquals(List.of(notice("Mod", "§aeingeloggt!"), notice("Sup", "§aeingeloggt!")), mod.messages);
		assertEquals(List.of(notice("Sup", "§aeingeloggt!")), sup.messages);
		assertEquals(List.of(), player.messages);
		assertEquals(List.of(mod, sup), Report.loggedIn);
	}

	@Test
	void quitLogsOutHoldersOfLogin() throws Exception {
		Player mod = server.join("Mod", "report.login");
		Player sup = server.join("Sup", "report.login");
		// Drops the join notices so only the quit's effect remains.
		mod.messages.clear();
		sup.messages.clear();
		server.quit(sup);
		assertEquals(List.of(notice("Sup", "§causgeloggt!")), mod.messages);
		assertEquals(List.of(), sup.messages);
		assertEquals(List.of(mod), Report.loggedIn);
	}
}
