/*
 * Starts the phone plugin: writes the default config.yml if it is missing, then binds all five
 * phone commands to their executors. Only Say is given this plugin, for its message formats.
 */
package tsp.phones;

import org.bukkit.plugin.java.JavaPlugin;

import tsp.phones.cmds.Answer;
import tsp.phones.cmds.Call;
import tsp.phones.cmds.Hangup;
import tsp.phones.cmds.Registerphone;
import tsp.phones.cmds.Say;

public class Core extends JavaPlugin {
	@Override
	public void onEnable() {
		
		
		saveDefaultConfig();
		
		getCommand("registerphone").setExecutor(new Registerphone());
		getCommand("call").setExecutor(new Call());
		getCommand("answer").setExecutor(new Answer());
		getCommand("hangup").setExecutor(new Hangup());
		getCommand("say").setExecutor(new Say(this));
		
			
	}

}
