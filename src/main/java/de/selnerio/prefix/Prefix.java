/*
 * Holds the chat prefix, with Minecraft color codes, put before the plugin's messages.
 */
package de.selnerio.prefix;

public class Prefix {

	public static String prefix = "§8[§cReport§8] ";
}
