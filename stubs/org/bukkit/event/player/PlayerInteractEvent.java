// Stand-in for the Bukkit API's PlayerInteractEvent.
package org.bukkit.event.player;

public class PlayerInteractEvent extends PlayerEvent {
}
