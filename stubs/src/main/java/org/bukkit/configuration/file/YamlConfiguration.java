/*
 * Stand-in for the Bukkit API: settings read from a YAML file with SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<String, Object> values) {
		super(values);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> values = new Yaml().load(reader);
			return new YamlConfiguration(values == null ? Map.of() : values);
		} catch (IOException e) {
			// Bukkit logs a read failure and returns empty settings; this stub throws.
			throw new UncheckedIOException(e);
		}
	}
}
