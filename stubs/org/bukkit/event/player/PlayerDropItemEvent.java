// Stand-in for the Bukkit API's PlayerDropItemEvent.
package org.bukkit.event.player;

public class PlayerDropItemEvent extends PlayerEvent {
}
