// Stand-in for Bukkit's Player (the host is served by no registry here).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
