// Stand-in for the Bukkit API's PlayerItemHeldEvent.
package org.bukkit.event.player;

public class PlayerItemHeldEvent extends PlayerEvent {
}
