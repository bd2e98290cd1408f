// Stand-in for the Bukkit API's ChatColor, which no registry here serves.
package org.bukkit;

public class ChatColor {
    public static String translateAlternateColorCodes(char code, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote("" + code) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
