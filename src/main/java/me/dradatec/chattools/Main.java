/*
 * Bootstraps the plugin. On enable it creates the FileSetup that backs getConfig, then wires up
 * the chattools command executor and the chat listener. Both are handed this instance so they can
 * read the config, the muted-name list and the static chat-mute flag.
 */
package me.dradatec.chattools;

import java.util.ArrayList;
import java.util.List;

import me.dradatec.chattools.commands.ChatToolsCommand;
import me.dradatec.chattools.listeners.PlayerChat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	FileSetup fileSetup;
	
	public static boolean isChatMuted = false;
	
	public List<String> names = new ArrayList<>();
	
	@Override
	public void onEnable() {
		// Must run before the executor is built, because ChatToolsCommand reads every message from
		// getConfig in its constructor.
		fileSetup = new FileSetup(this);
		getCommand("chattools").setExecutor(new ChatToolsCommand(this));
		registerEvents(this, new PlayerChat(this));
	}
	
	@Override
	public void onDisable() {}

	public static void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}
	
	public static boolean checkIfNone(String field) {
		if (field.equalsIgnoreCase("none")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public FileConfiguration getConfig() {
		return fileSetup.getConfig();
	}
	
	public List<String> getMutedList() {
		return names;
	}
	
}
