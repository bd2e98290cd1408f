// Stand-in for the Bukkit API's PlayerTeleportEvent.
package org.bukkit.event.player;

public class PlayerTeleportEvent extends PlayerEvent {
}
