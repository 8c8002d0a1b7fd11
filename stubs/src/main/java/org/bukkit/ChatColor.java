package org.bukkit;

// Stand-in for Bukkit's ChatColor: hands the translation of colour codes on to BungeeCord's chat library.
public class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}

}
