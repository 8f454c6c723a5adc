// Stand-in for Bukkit's Command (the host is served by no registry here).
package org.bukkit.command;

/**
 * Holds no name, label or permission, unlike Bukkit's Command.
 */
public abstract class Command {
}
