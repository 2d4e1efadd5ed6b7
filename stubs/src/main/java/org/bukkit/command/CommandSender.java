/*
 * Stand-in for the Bukkit API and a Minecraft server: the console, or a player, that sends
 * commands. It prints what it receives and keeps it. An operator has every permission, and the
 * console is always one.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

	private final String name;
	protected String prefix = "";
	public boolean op;
	public final List<String> received = new ArrayList<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println(prefix + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public String getName() {
		return name;
	}
}
