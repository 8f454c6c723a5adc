/*
 * Handles /registerphone, which gives a permitted sender one unique number, stored in phones.yml
 * as name.number. Call and Answer reload that file each time they read it, while this executor
 * keeps its loaded copy and saves after each registration.
 */
package tsp.phones.cmds;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Registerphone implements CommandExecutor {
	File f = new File("plugins/Phones/phones.yml");
    /**
     * Loaded only once; because this executor is the one writing the file, its copy stays current
     * with its own saves.
     */
    FileConfiguration data = YamlConfiguration.loadConfiguration(f);
    String prefix = ChatColor.GRAY + "[" + ChatColor.YELLOW + "Phones" + ChatColor.GRAY + "] ";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String l, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			if(!p.hasPermission("phones.registerphone")) {
				p.sendMessage(ChatColor.RED + "No permission!");
				return true;
			}
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(args.length == 1) {
				String numberString = args[0];
				try {
					// Parsing comes first, so a non-numeric argument is reported even when the
					// sender already has a number, and "0042" is saved as 42.
					int number = Integer.parseInt(numberString);
					if (data.contains(p.getName())) {
						p.sendMessage(prefix+ChatColor.RED+"You already have a registered phone number! Number: "+data.getString(p.getName()+".number"));
						return true;
					}
					for (String key: data.getKeys(false)) {
						if (data.getString(key +".number").equals(String.valueOf(number))) {
							p.sendMessage(prefix + ChatColor.RED + "Number taken!");
							return true;
						}
					}
					// Saved as an int; readers compare it through getString.
					data.set(p.getName()+".number", number);
					try {
						data.save(f);
					} catch (IOException e) {
						e.printStackTrace();
					}

					p.sendMessage(prefix + ChatColor.GRAY + "Number Registered!");
				} catch (NumberFormatException n) {
					p.sendMessage(prefix + ChatColor.RED + "That is not a number!");
					return true;
				}
				return true;
			} else {
				p.sendMessage(prefix + ChatColor.RED + "Usage: /registerphone <number>");
				return true;
			}
		}
		
		
		return true;
	}

}
