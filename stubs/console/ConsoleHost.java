// Stand-in for the Minecraft server: a console host that enables the plug-in of plugin.yml and runs typed commands as players.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> permissions = new HashSet<>();
	private final PrintStream out;

	@SuppressWarnings("unchecked")
	public ConsoleHost(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description = new Yaml().load(ConsoleHost.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
			PluginCommand command = new PluginCommand();
			plugin.commands.put(name, command);
			commands.put(name, command);
			for (String alias : (List<String>) properties.getOrDefault("aliases", List.of())) {
				commands.put(alias, command);
			}
		});
		((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, properties) -> {
			// Only a default of true grants the permission, and to every player; Bukkit would also
			// grant op and not op defaults according to operator status.
			if (Boolean.TRUE.equals(properties.get("default"))) {
				permissions.add(name);
			}
		});
		Bukkit.players.clear();
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words.length < 2 || !words[1].startsWith("/")) {
				out.println("Type: <player> /<command> [args...]");
				continue;
			}
			String label = words[1].substring(1);
			PluginCommand command = commands.get(label);
			if (command == null) {
				out.println("Unknown command: /" + label);
				continue;
			}
			// The executor's boolean is dropped here; Bukkit sends the command's usage text when
			// onCommand returns false.
			command.execute(player(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
		}
	}

	/** The player of that name, brought online the first time the name is seen. */
	private Player player(String name) {
		return Bukkit.players.computeIfAbsent(name, n -> new Player() {
			public String getName() {
				return n;
			}

			public void sendMessage(String message) {
				out.println(n + ": " + message);
			}

			public boolean hasPermission(String permission) {
				return permissions.contains(permission);
			}
		});
	}

	public static void main(String[] args) throws Exception {
		new ConsoleHost(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
