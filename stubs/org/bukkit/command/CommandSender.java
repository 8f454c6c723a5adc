// Stand-in for Bukkit's CommandSender (the host is served by no registry here).
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
