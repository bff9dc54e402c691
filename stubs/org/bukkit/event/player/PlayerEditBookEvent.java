// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Has no previous meta, slot or signing flag, and cannot be cancelled.
 */
public record PlayerEditBookEvent(Player getPlayer, BookMeta getNewBookMeta) {}
