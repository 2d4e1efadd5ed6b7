/*
 * Stand-in for the Bukkit API: what runs a command. Returning false has the sender told the usage.
 */
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
