/*
 * Handles /answer, which accepts a ringing call when the player types the caller's number. It
 * reads the pending callee-to-caller entry that Call left in the shared Call.call map and checks
 * the typed number against the caller's number in phones.yml. On success it marks both players
 * busy in Call.incall and adds the reverse caller-to-callee entry, so Say and Hangup can find the
 * partner from either side.
 */
package tsp.phones.cmds;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Answer implements CommandExecutor {
	File f = new File("plugins/Phones/phones.yml");
    FileConfiguration data = YamlConfiguration.loadConfiguration(f);
    String prefix = ChatColor.GRAY + "[" + ChatColor.YELLOW + "Phones" + ChatColor.GRAY + "] ";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Reloaded on each use because Registerphone writes phones.yml through its own object;
		// without this, numbers registered after construction would be unknown here.
		data = YamlConfiguration.loadConfiguration(f);

		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(args.length == 1) {
				if (!Call.call.containsKey(p.getName())) {
					p.sendMessage(prefix + ChatColor.RED + "You have no incoming calls!");
					return true;
				}
				if (Call.incall.contains(p.getName())) {
					p.sendMessage(prefix + ChatColor.RED + "You are already in a call!");
					return true;
				}
			String caller = Call.call.get(p.getName());
			try {
				int number = Integer.parseInt(args[0]);
				// The argument is parsed and then turned back into a string, so typing "007"
				// matches a stored 7.
				if (data.getString(caller +".number").equals(String.valueOf(number))) {
					Player c = Bukkit.getPlayer(caller);
					if (c == null) {
						p.sendMessage(prefix + ChatColor.RED + "Number owner is not online!");
						return true;
					}
					if (Call.incall.contains(caller)) {
						p.sendMessage(prefix + ChatColor.RED + "Number occupied!");
						return true;
					}
					Call.incall.add(p.getName());
					Call.incall.add(caller);
					Call.call.put(caller, p.getName());
					p.sendMessage(prefix + "Call answered!");
					c.sendMessage(prefix + "Call answered!");
				} else {
					p.sendMessage(prefix + ChatColor.RED + "No incoming call from that number!");
					return true;
				}
			} catch (NumberFormatException n) {
				p.sendMessage(prefix + ChatColor.RED + "That is not a number!");
				return true;
			}
				
			} else {
				p.sendMessage(prefix + ChatColor.RED + "Usage: /answer <number>");
				return true;
			}
		}
		
		
		return true;
	}

}
