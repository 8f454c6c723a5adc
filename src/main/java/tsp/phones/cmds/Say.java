/*
 * Handles /say, relaying a line of text to the partner of an answered call. Both the incall mark
 * and the call-map entry are required, so a call that is only ringing cannot be used. The receiver
 * and the sender each get their own text, built from the format-recieve and format-send config
 * entries.
 */
package tsp.phones.cmds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tsp.phones.Core;

public class Say implements CommandExecutor {
	private Core plugin;
	
	public Say(Core core){
		this.plugin = core;
	}
			
	String prefix = ChatColor.GRAY + "[" + ChatColor.YELLOW + "Phones" + ChatColor.GRAY + "] ";


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String l, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player)sender;
			
			if (!Call.call.containsKey(p.getName()) || !Call.incall.contains(p.getName())) {
				p.sendMessage(prefix + ChatColor.RED + "You are not in a call!");
				return true;
			}
			
			if (args.length > 0) {
	        StringBuilder sb = new StringBuilder();
	        // Each word gets a trailing space, so ["hi","there"] becomes "hi there " with the
	        // final space kept.
	        for (int i=0; i<args.length; ++i) {
	            sb.append(args[i]).append(" ");
	        }
	        String msg = sb.toString();
	        
	        String other = Call.call.get(p.getName());
	        Player o = Bukkit.getPlayer(other);
	        if (o == null) {
	        	p.sendMessage(prefix + ChatColor.RED + "Number owner is not online!");
	        	return true;
	        }
	        
	        	// The same three placeholders are filled in both formats. The & codes become
	        	// colours only after substitution, so & codes typed in the message itself take
	        	// effect too.
	        	String rmsg = plugin.getConfig().getString("format-recieve")
	        			.replace("%sender%", p.getName())
	        			.replace("%reciever%", o.getName())
	        			.replace("%msg%", msg);
	        	o.sendMessage(ChatColor.translateAlternateColorCodes('&', rmsg));
	        
	        	String sendmsg = plugin.getConfig().getString("format-send")
	        			.replace("%sender%", p.getName())
	        			.replace("%reciever%", o.getName())
	        			.replace("%msg%", msg);
	        	p.sendMessage(ChatColor.translateAlternateColorCodes('&', sendmsg));
	        
			} else {
				p.sendMessage(prefix + ChatColor.RED + "Enter a message!");
				return true;
			}
	        return true;
		}
		
		return true;
	}

}
