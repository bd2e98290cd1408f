// Stand-in for the Bukkit API's PlayerCommandPreprocessEvent: a command line a player typed.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
    private final String message;

    public PlayerCommandPreprocessEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
