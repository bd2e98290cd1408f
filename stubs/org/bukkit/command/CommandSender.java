// Stand-in for the Bukkit API's CommandSender: prints what it is sent.
package org.bukkit.command;

public class CommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String permission) {
        return this instanceof ConsoleCommandSender;
    }
}
