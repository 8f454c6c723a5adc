// Stand-in for Bukkit's server access (the host is served by no registry here): the players online, filled by the console host.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {
	public static final Map<String, Player> players = new HashMap<>();

	/**
	 * Only an exact name matches here; Bukkit also matches a name prefix ignoring case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}
}
