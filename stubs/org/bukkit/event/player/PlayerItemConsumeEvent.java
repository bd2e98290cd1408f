// Stand-in for the Bukkit API's PlayerItemConsumeEvent.
package org.bukkit.event.player;

public class PlayerItemConsumeEvent extends PlayerEvent {
}
