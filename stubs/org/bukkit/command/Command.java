// Stand-in for the Bukkit API's plugin command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name, usage;
    private JavaPlugin executor;

    public Command(String name, String usage, JavaPlugin owner) {
        this.name = name;
        this.usage = usage;
        this.executor = owner;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(JavaPlugin executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String[] args) {
        if (!executor.onCommand(sender, this, name, args)) {
            // Unlike Bukkit, there is no permission check and no <command> substitution in the
            // usage.
            sender.sendMessage(usage);
        }
    }
}
