// Stand-in for the Bukkit API's AsyncPlayerChatEvent.
package org.bukkit.event.player;

public class AsyncPlayerChatEvent extends PlayerEvent {
}
