/*
 * Handles /hangup for both answered and ringing calls. It clears every map entry tied to the
 * sender, removes the sender from incall, and tells the partner unless the partner is in another
 * call.
 */
package tsp.phones.cmds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Hangup implements CommandExecutor {
	
    String prefix = ChatColor.GRAY + "[" + ChatColor.YELLOW + "Phones" + ChatColor.GRAY + "] ";


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String l, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player)sender;
			String other = Call.call.get(p.getName());
			Call.call.remove(p.getName());
			// The two-argument remove drops the partner's entry only if it still points to the
			// sender. For example, after {B:A, A:B}, A hanging up clears both entries and B is
			// freed and told. A ringing callee hanging up notifies the caller, which acts as
			// declining.
			Call.call.remove(other, p.getName());
			Call.call.values().removeIf(p.getName()::equals);
			Call.incall.remove(p.getName());
			p.sendMessage(prefix + "Call ended!");
			Player o = other == null ? null : Bukkit.getPlayer(other);
			if (o != null && !(Call.incall.contains(other) && Call.call.containsKey(other))) {
				Call.incall.remove(o.getName());
				o.sendMessage(prefix + "Call ended!");
			}
		}
		
		return true;
	}

}
