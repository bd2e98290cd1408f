// Stand-in for the Bukkit API's player events: the player and whether the event is cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent {
    private Player player;
    private boolean cancelled;

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
