// Stand-in for Bukkit's YamlConfiguration (the host is served by no registry here): YAML read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	/** Reads the file; a missing or empty file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				// Malformed or non-mapping YAML throws here; Bukkit only logs it.
				Map<String, Object> values = new Yaml().load(reader);
				if (values != null) {
					config.root = values;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
