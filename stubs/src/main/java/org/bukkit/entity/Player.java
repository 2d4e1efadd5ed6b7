/*
 * Stand-in for the Bukkit API and a Minecraft server: an online player, whose received lines are
 * printed behind its name.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Player(String name) {
		super(name, false);
		prefix = "[" + name + "] ";
	}
}
