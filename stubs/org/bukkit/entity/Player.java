// Stand-in for the Bukkit API's Player, as an offline-mode server knows it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        super.sendMessage("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ignores the permission argument, unlike Bukkit, which checks the named permission.
        return Boolean.getBoolean("op." + name);
    }
}
