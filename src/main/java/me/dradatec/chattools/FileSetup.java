/*
 * Backs the plugin's getConfig. It writes the default config.yml from the jar into the plugin's
 * data folder when none is there yet, keeping an edited one as it is, then loads it.
 */
package me.dradatec.chattools;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileSetup {
	
	private FileConfiguration config;
	
	public FileSetup(Main plugin) {
		File file = new File(plugin.getDataFolder(), "config.yml");
		//If there is no config.yml in the data folder yet.
		if (!file.exists()) {
			plugin.saveResource("config.yml", false);
		}
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
}
