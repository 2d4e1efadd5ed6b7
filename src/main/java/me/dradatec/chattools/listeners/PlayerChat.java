/*
 * Cancels chat messages at high priority when the global mute flag is set and the sender lacks the
 * bypass permission, or when the sender's name is on the plugin's muted list, optionally telling
 * the sender. The notification texts are read from the config once, in the constructor, and kept
 * in fields.
 */
package me.dradatec.chattools.listeners;

import me.dradatec.chattools.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener{
	
	private Main plugin;
	
	/**
	 * Each flag is true only when its matching message was read and stored.
	 */
	private boolean chatMutedIndividual, mutedIndividual;
	private String chatMutedIndividualMessage, mutedIndividualMessage;
	
	public PlayerChat(Main instance) {
		this.plugin = instance;
	    // Must run after plugin is assigned, since both helpers read its config.
	    this.chatMutedIndividual = this.chatMutedIndividualMsg();
	    this.mutedIndividual = this.checkMutedIndividualMsg();
	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		//Checks if chat is currently muted for players
		if(Main.isChatMuted && p.hasPermission("chattools.chat.bypass") == false) {
			e.setCancelled(true);
			if(this.chatMutedIndividual) p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.chatMutedIndividualMessage));
		}
		//Checks if player is muted or not
		if(plugin.getMutedList().contains(e.getPlayer().getName())) {
			e.setCancelled(true);
			if(this.mutedIndividual) p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.mutedIndividualMessage));
		}
	}
	
	/**
	 * Stores the config text and returns true unless Main.checkIfNone rejects it; '&' color codes
	 * are translated only when the message is sent.
	 */
	private boolean chatMutedIndividualMsg() {
		if(!Main.checkIfNone(plugin.getConfig().getString("chat-muted-player-message"))) {
			this.chatMutedIndividualMessage = this.plugin.getConfig().getString("chat-muted-player-message");
			return true;
		} else {
			return false;
		}
	}
	
	private boolean checkMutedIndividualMsg() {
		if(!Main.checkIfNone(plugin.getConfig().getString("player-muted"))) {
			this.mutedIndividualMessage = plugin.getConfig().getString("player-muted");
			return true;
		} else {
			return false;
		}
	}
}
