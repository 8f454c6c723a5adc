/*
 * Handles /call, which looks up a registered number in phones.yml and rings its owner. A ring only
 * records callee-to-caller in the static call map and messages the callee; neither player is
 * marked busy until Answer adds both to incall. The two static collections are the state shared by
 * Answer, Hangup and Say.
 */
package tsp.phones.cmds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Call implements CommandExecutor {
	File f = new File("plugins/Phones/phones.yml");
	FileConfiguration data = YamlConfiguration.loadConfiguration(f);
    String prefix = ChatColor.GRAY + "[" + ChatColor.YELLOW + "Phones" + ChatColor.GRAY + "] ";
    // called player name -> calling player name, and back once answered
    public static HashMap < String, String > call = new HashMap < String, String > ();
    /**
     * Names of players whose call has been answered. A ringing call leaves both players out of
     * this list, so a caller can ring several people, and a later ring to the same callee replaces
     * the earlier caller in the map.
     */
    public static ArrayList < String > incall = new ArrayList < String > ();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String l, String[] args) {
		data = YamlConfiguration.loadConfiguration(f);
	
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			
			if(args.length == 1) {
				String numberString = args[0];
				if (!data.contains(p.getName())) {
					p.sendMessage(prefix + ChatColor.RED + "You do not own a phone number! Create one using /regp <number>");
					return true;
				}
				if (incall.contains(p.getName())) {
					p.sendMessage(prefix + ChatColor.RED + "You are already in a call!");
					return true;
				}
				try {
					int number = Integer.parseInt(numberString);
					// Scans every registered player, since each top-level key is a player name
					// with a number under it. Because the argument is parsed first, "+12" or "012"
					// both find the owner of 12.
					for (String key: data.getKeys(false)) {
						if (data.getString(key +".number").equals(String.valueOf(number))) {
							
								
								// Compares stored numbers rather than names, so dialling your own
								// number is refused before the online check.
								if (data.getString(key +".number").equals(data.getString(p.getName() +".number"))) {
									p.sendMessage(prefix + ChatColor.RED + "You can't call yourself!");
									return true;
								}
								p.sendMessage(prefix + "Calling " + number);
								Player user = Bukkit.getPlayer(key);
								if (user == null) {
									p.sendMessage(prefix + ChatColor.RED + "Number unavailable!");
									return true;
								}
								if (incall.contains(user.getName())) {
									p.sendMessage(prefix + ChatColor.RED + "Number occupied!");
									return true;
								}
								user.sendMessage(prefix + "Incoming call from: " + data.getString(p.getName() +".number"));
								call.put(user.getName(), p.getName());
								return true;
						}
					}
					p.sendMessage(prefix + ChatColor.RED + "Number does not exist!");
					return true;
				} catch (NumberFormatException n) {
					p.sendMessage(prefix + ChatColor.RED + "That is not a number!");
					return true;
				}
				
			} else {
				p.sendMessage(prefix + ChatColor.RED + "Usage: /call <number>");
				return true;
			}
		}
		
		return true;
	}

	
	
}
