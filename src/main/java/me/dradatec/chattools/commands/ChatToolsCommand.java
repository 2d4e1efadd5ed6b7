/*
 * Handles the chattools command, routing input first by argument count and then by
 * case-insensitive subcommand words. It can mute or unmute chat for everyone, clear the whole chat
 * or one player's view, and mute or unmute single players. Its effects go through Main's static
 * isChatMuted flag and the plugin's muted-name list. Every configurable reply is read once in the
 * constructor into a flag and text pair, and a config value of "none" turns that reply off. Fixed
 * texts such as the banner, help page and mute confirmations are built in place.
 */
package me.dradatec.chattools.commands;

import me.dradatec.chattools.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatToolsCommand implements CommandExecutor {
	
	/**
	 * Owning plugin, used for config lookups at construction, for the version in the banner and
	 * for the shared muted-name list.
	 */
	private Main plugin;
	
	/**
	 * One flag per configurable message. A flag is true when the config value is anything other
	 * than "none" in any letter case, and false to stay silent. Each flag guards every read of its
	 * paired String field below.
	 */
	private boolean 
		noPermMsg,
		alreadyMuted,
		notMuted,
		chatMuted,
		chatUnmuted,
		unknownCommand,
		chatCleared,
		chatClearedIndi,
		playerNotFound,
		permMuted,
		unMuted;
	
	/**
	 * Message texts with '&' color codes, paired by order with the flags above. A text is only
	 * assigned when its flag is true and stays null otherwise, so it must only be read behind that
	 * flag.
	 */
	private String 
		noPermission,
		alreadyMsg,
		notMutedMsg, 
		chatMutedMsg,
		chatUnmutedMsg,
		unknownCommandMsg,
		chatClearedMsg,
		chatClearedIndiMsg,
		playerNotFoundMsg,
		permMutedMsg,
		unMutedMsg;
	
	/**
	 * Loads every message once, so later config edits are not seen by this executor until a new
	 * one is built. The plugin's config must already be available when this runs.
	 */
	public ChatToolsCommand(Main instance) {
		plugin = instance;
		noPermMsg = checkPermissionMsg();
		alreadyMuted = checkAlreadyMsg();
		notMuted = checkNotMsg();
		chatMuted = chatMutedMsg();
		chatUnmuted = chatUnmutedMsg();
		unknownCommand = unknownCommandMsg();
		chatCleared = chatClearedMsg();
		chatClearedIndi = chatClearedIndiMsg();
		playerNotFound = playerNotFoundMsg();
		permMuted = checkPermMutedMsg();
		unMuted = checkUnMutedMsg();
	}

	/**
	 * Dispatches on args.length first (0, 1, 2 or 3), then on subcommand names. Every branch that
	 * handles input returns true. The method only returns false when the input matched nothing and
	 * the unknown-command message is turned off.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//If the sender executes the command with no arguments.
		if (args.length == 0) {
			//Send the plugin info banner to the sender.
			sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "" + ChatColor.BOLD + "=============================");
			// The version comes from the plugin description, so the banner shows whatever version
			// the plugin declares.
			sender.sendMessage("              " + ChatColor.GREEN + "ChatTools" + ChatColor.GOLD + " v" + plugin.getDescription().getVersion());
			sender.sendMessage("          " + ChatColor.YELLOW + "Written by: " + ChatColor.BLUE + "ExampleDev");
			sender.sendMessage("    " + ChatColor.RED + "Do" + ChatColor.GRAY + " /chattools help " + ChatColor.RED +"for assistance.");
			sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "" + ChatColor.BOLD + "=============================");
			return true;
		}
		
		//If the sender executes the command with at least 1 argument and they don't have permission.
		if (args.length >= 1 && ((!sender.hasPermission("chattools.allow")) && (noPermMsg == true))) {
			// The blanket chattools.allow gate only applies while the no-permission message is
			// enabled. With that message set to "none", a sender without chattools.allow
			// passes on to each subcommand's own permission check.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
			return true;
		}
		
		//If the sender executes the command with 1 argument.
		if (args.length == 1) {
			
			//If the sender executes the command with the first argument of "help".
			if (args[0].equalsIgnoreCase("help")) {
				//If the sender has the permission "chattools.help". 
				if (sender.hasPermission("chattools.help")) {
					// Help is shown only for exactly one argument. "/ct help extra" reaches the
					// two-argument branch and is answered as unknown.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8»&6&m----&e&m----&f&m----&8» &aChatTools &8«&f&m----&e&m----&6&m----&8«"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&L[]&r &3denote an optional parameter."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&L<>&r &3denote a required parameter."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct help &f&M&L--&R &3Display this help page."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct chat mute &f&m&l--&r &3Mute the chat."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct chat unmute &F&M&L--&R &3Unmute the chat."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct chat clear &F&M&L--&r &3Clear the entire chat."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct player clear [username] &F&M&L--&R &3Clear your own or a player's individual chat."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct player mute <username> &F&M&L--&R &3Mute a player indefinitely."));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/ct player unmute <username> &F&M&L--&R &3Unmute a player."));
					return true;
				}
				else {
					if (noPermMsg) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
					}
					return true;
				}
			}
			else {
				// Any other single word ends here with the unknown-command message. If that
				// message is off, control falls through to the final fallback and the method
				// returns false.
				if (unknownCommand) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.unknownCommandMsg));
					return true;
				}
			}
		}	
		
		//If the sender executes the command with 2 arguments.
		if (args.length == 2) {
				//If the sender executes the command with the first argument of "chat".
				if (args[0].equalsIgnoreCase("chat")) {
					//If the sender executes the command with the argument of "mute".
					if (args[1].equalsIgnoreCase("mute")) {
						//If the sender has permission "chattools.chat.toggle".
						if (sender.hasPermission("chattools.chat.toggle")) {
							//If the chat is already muted. 
							if (Main.isChatMuted) {
								//If the message "alreadyMuted" in config is not set to "none".
								if (alreadyMuted) {
									//Send message to sender stating the chat is muted alrady.
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.alreadyMsg));
								}
								return true;
							}
							else {
								// The flag is static on Main, so the mute holds for all players
								// until the unmute branch clears it. It lives only in memory and
								// starts as false on each load.
								Main.isChatMuted = true;
								//If the message "chatMuted" in config is not set to "none".
								if (chatMuted) {
									// {SENDER} is replaced before the '&' codes become colors. For
									// example, "&c{SENDER} muted chat" issued by a sender named
									// Admin is broadcast in red as "Admin muted chat".
									String message = this.chatMutedMsg.replace("{SENDER}", sender.getName());
									//Broadcast the chat muted message.
									Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
								}
								return true;	
							}
						}
						else {
							// Every subcommand repeats this pattern: a missing permission is
							// answered only if the no-permission message is enabled, and the
							// command still returns true either way.
							if (noPermMsg) {
								//Send message to sender title No Permission.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
							}
							return true;
						}
					}
					//If the sender executes the command with the argument of "unmute".
					if (args[1].equalsIgnoreCase("unmute")) {
						//If the sender has permission "chattools.chat.toggle".
						if (sender.hasPermission("chattools.chat.toggle")) {
							//If the chat is not muted. 
							if (!Main.isChatMuted) {
								//If the message "notMuted" in config is not set to "none".
								if (notMuted) {
									//Send message to sender stating the chat is not muted.
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.notMutedMsg));
								}
								return true;
							}
							else {
								Main.isChatMuted = false;
								//If the message "chatUnMuted" in config is not set to "none".
								if (chatUnmuted) {
									String message = this.chatUnmutedMsg.replace("{SENDER}", sender.getName());
									//Broadcast the chat unmuted message.
									Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
								}
							}
							// The broadcast above is reached only after a real unmute, because the
							// not-muted case already returned. This single return covers both the
							// broadcast and the silent path.
							return true;
						}
						else {
							if (noPermMsg) {
								//Send message to sender title No Permission.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
							}
							return true;
						}
					}
					//If the sender executes the command with the argument of "clear"
					if (args[1].equalsIgnoreCase("clear")) {
						//If the sender has permission "chattools.chat.clear".
						if (sender.hasPermission("chattools.chat.clear")) {
							// i runs from 0 through 120 inclusive, so 121 empty lines go to every
							// player before the cleared notice is broadcast after them.
							for (int i=0; i<=120; i++) {
								Bukkit.getServer().broadcastMessage("");
							}
							//If the message "chatCleared" in config is not set to "none".
							if (chatCleared) {
								String message = this.chatClearedMsg.replace("{SENDER}", sender.getName());
								//Broadcast the chat cleared message.
								Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
							}
							return true;
						}
						else {
							if (noPermMsg) {
								//Send message to sender title No Permission.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
							}
							return true;
						}
					}
					else {
						//If the message "unknowncommad" in config is not set to "none".
						if (unknownCommand) {
							//Send message to sender stating the command was unknown.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.unknownCommandMsg));
							// Only "clear" has an else; "mute" and "unmute" always return above,
							// so any other second word lands here. With the unknown-command
							// message off, execution continues to the "player" test, which fails
							// for "chat", and then to the final fallback.
							return true;
						}
					}
				}
				//If the sender executes the command with the first argument of "player".
				if (args[0].equalsIgnoreCase("player")) {
					//If the sender executes the command with the argument of "clear".
					if (args[1].equalsIgnoreCase("clear")) {
						//If the sender has permission "chattools.player.clear".
						if (sender.hasPermission("chattools.player.clear")) {
							// Same 121-line clear as the global version, but sent only to the
							// issuer, who may also be the console.
							for (int i=0; i<=120; i++) {
								sender.sendMessage("");
							}
							//If the message "chatClearedIndi" in config is not set to "none".
							if (chatClearedIndi) {
								// {SENDER} becomes the issuer's own name here, since the issuer is
								// also the recipient.
								String message = this.chatClearedIndiMsg.replace("{SENDER}", sender.getName());
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
							}
							return true;
						}
						else {
							if (noPermMsg) {
								//Send message to sender title No Permission.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
							}
							return true;
						}
					}
					else {
						//If the message "unknowncommad" in config is not set to "none".
						if (unknownCommand) {
							//Send message to sender stating the command was unknown.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.unknownCommandMsg));
						}
					}
					// Any second word other than "clear" after "player", including mute or unmute
					// without a name, is answered here. This path always returns true, even when
					// the unknown-command message is off.
					return true;
				}
				else {
					//If the message "unknowncommad" in config is not set to "none".
					if (unknownCommand) {
						//Send message to sender stating the command was unknown.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.unknownCommandMsg));
						// Reached for any other first word given with two arguments.
						return true;
					}
				}
			}
		
		//If the sender executes the command with 3 arguments.
		if (args.length == 3) {
			//If the sender executes the command with the first argument of "player".
			if (args[0].equalsIgnoreCase("player")) {
				//If the sender executes the command with the argument of "clear".
				if (args[1].equalsIgnoreCase("clear")) {
					//If the sender has permission "chattools.player.clear.other".
					if (sender.hasPermission("chattools.player.clear.other")) {
						// Null means no online player matched the name, and that case is reported
						// through playerNotFound instead.
						Player target = Bukkit.getServer().getPlayer(args[2]);
						//If the target player is online.
						if (target != null) {
							// The blank lines and the notice go to the target, while {SENDER}
							// names the issuer who cleared it.
							for (int i=0; i<=120; i++) {
								target.sendMessage("");
							}
							//If the message "chatClearedIndi" in config is not set to "none".
							if (chatClearedIndi) {
								String message = this.chatClearedIndiMsg.replace("{SENDER}", sender.getName());
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
							}
						}
						else {
							//If the message "playerNotFound" in config is not set to "none".
							if (playerNotFound) {
								//Send message to sender stating the player was not found.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.playerNotFoundMsg));
							}
						}
						return true;
					}
					else {
						if (noPermMsg) {
							//Send message to sender title No Permission.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
						}
						return true;
					}
				}
				//If the sender executes the command with the argument of "mute".
				if (args[1].equalsIgnoreCase("mute")) {
					//If the sender has permission "chattools.player.mute".
					if (sender.hasPermission("chattools.player.mute")) {
						// The name stored comes from the server's Player object, which is the same
						// value the unmute branch removes. The list is held in memory only.
						Player target = Bukkit.getServer().getPlayer(args[2]);
						//If the target player is online.
						if (target != null) {
							//Add the target player to the muted list.
							plugin.getMutedList().add(target.getName());
							//If the message "permMuted" in config is not set to "none".
							if (permMuted) {
								String message = this.permMutedMsg.replace("{SENDER}", sender.getName());
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
							}
							// The issuer's confirmation is hard-coded and is sent even when
							// permMuted is off. List.add does not look for an existing entry, so
							// muting the same player twice stores the name twice.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Player &c" + target.getName() + " &6was muted."));
						}
						else {
							//If the message "playerNotFound" in config is not set to "none".
							if (playerNotFound) {
								//Send message to sender stating the player was not found.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.playerNotFoundMsg));
							}
						}
						return true;
					}
					else {
						if (noPermMsg) {
							//Send message to sender title No Permission.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
						}
						return true;
					}
				}
				//If the sender executes the command with the argument of "unmute".
				if (args[1].equalsIgnoreCase("unmute")) {
					//If the sender has permission "chattools.player.mute".
					if (sender.hasPermission("chattools.player.mute")) {
						// Unmute uses the same permission node as mute, chattools.player.mute. The
						// target must be online, so no name can be removed for a player who has
						// left.
						Player target = Bukkit.getServer().getPlayer(args[2]);
						//If the target player is online.
						if (target != null) {
							//Remove the target player from the muted list.
							plugin.getMutedList().remove(target.getName());
							//If the message "playerUnMuted" in config is not set to "none".
							if (unMuted) {
								String message = this.unMutedMsg.replace("{SENDER}", sender.getName());
								target.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
							}
							// ArrayList.remove drops only the first matching entry, so a name
							// added twice needs two unmutes. This confirmation is sent whether or
							// not the name was in the list.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Player &c" + target.getName() + " &6was unmuted."));
						}
						else {
							//If the message "playerNotFound" in config is not set to "none".
							if (playerNotFound) {
								//Send message to sender stating the player was not found.
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.playerNotFoundMsg));
							}
						}
						return true;
					}
					else {
						if (noPermMsg) {
							//Send message to sender title No Permission.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.noPermission));
						}
						return true;
					}
				}
			}
			//If the message "unknowncommad" in config is not set to "none".
			if (unknownCommand) {
				//Send message to sender stating the command was unknown.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.unknownCommandMsg));
				// Ends three-argument input whose first word is not "player", or whose second word
				// is not clear, mute or unmute.
				return true;
			}
		}
		
		//If the command was not handled above.
		//If the message "unknowncommad" in config is not set to "none".
		if (unknownCommand) {
			//Send message to sender stating the command was unknown.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.unknownCommandMsg));
			// Shared fallback for more than three arguments, and for earlier paths whose
			// unknown-command message was off.
			return true;
		}
		// Returning false makes Bukkit send the usage text declared for the command.
		return false;
	}
	
	/*
	 * Messages that will be loaded into MSG Booleans based on if they are set to "none" or not.
	 */
	private boolean checkPermissionMsg() {
		//If the message "noPermission" in config is not set to "none".
				if (!Main.checkIfNone(plugin.getConfig().getString("no-permission-message"))) {
					//Store the message "noPermission".
					this.noPermission = plugin.getConfig().getString("no-permission-message");
					// The config value is fetched twice, once for the case-insensitive "none" test
					// and again to store it. For example, "NONE" yields false and leaves
					// noPermission unset, while "&cNo permission." yields true and stores that
					// text.
					return true;
				}
				else {
					//Don't send a message to sender.
					return false;
				}
	}
	
	private boolean checkAlreadyMsg() {
		//If the message "alreadyMuted" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("chat-already-muted"))) {
			//Store the message "alreadyMsg".
			this.alreadyMsg = plugin.getConfig().getString("chat-already-muted");
			// Reads key chat-already-muted; the text is sent privately to an issuer who tries to
			// mute an already muted chat.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean checkNotMsg() {
		//If the message "chat-not-muted" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("chat-not-muted"))) {
			//Store the message "notMutedMsg".
			this.notMutedMsg = plugin.getConfig().getString("chat-not-muted");
			// Reads key chat-not-muted; the text is sent privately when someone unmutes a chat
			// that is not muted.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean chatMutedMsg() {
		//If the message "chatMuted" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("chat-muted-message"))) {
			//Store the message "chatMutedMsg".
			this.chatMutedMsg = plugin.getConfig().getString("chat-muted-message");
			// Reads key chat-muted-message; the text is broadcast to everyone, with {SENDER}
			// replaced by the issuer's name.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean chatUnmutedMsg() {
		//If the message "chatUnmutedMsg" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("chat-unmuted-message"))) {
			//Store the message "chatUnmutedMsg".
			this.chatUnmutedMsg = plugin.getConfig().getString("chat-unmuted-message");
			// Reads key chat-unmuted-message; the text is broadcast like the mute message, with
			// the same {SENDER} placeholder.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean unknownCommandMsg() {
		//If the message "unknownCommandMsg" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("unknown-command"))) {
			//Store the message "unknownCommandMsg".
			this.unknownCommandMsg = plugin.getConfig().getString("unknown-command");
			// Reads key unknown-command. When this returns false, unmatched input can end with
			// onCommand returning false.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean chatClearedMsg() {
		//If the message "chatClearedMsg" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("chat-cleared-message"))) {
			//Store the message "chatClearedMsg".
			this.chatClearedMsg = plugin.getConfig().getString("chat-cleared-message");
			// Reads key chat-cleared-message; the text is broadcast after the 121 blank lines of a
			// global clear.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean chatClearedIndiMsg() {
		//If the message "chatClearedIndiMsg" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("chat-cleared-player-message"))) {
			//Store the message "chatClearedIndiMsg".
			this.chatClearedIndiMsg = plugin.getConfig().getString("chat-cleared-player-message");
			// Reads key chat-cleared-player-message. The text is shared by the self clear and the
			// clear of another player, and is delivered to whoever was cleared.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean playerNotFoundMsg() {
		//If the message "playerNotFound" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("player-not-found"))) {
			//Store the message "playerNotFound".
			this.playerNotFoundMsg = plugin.getConfig().getString("player-not-found");
			// Reads key player-not-found; the text is used by all three-argument player
			// subcommands when the name matches no online player.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean checkPermMutedMsg() {
		//If the message "permMuted" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("player-perm-muted"))) {
			//Store the message "permMuted".
			this.permMutedMsg = plugin.getConfig().getString("player-perm-muted");
			// Reads key player-perm-muted; the text is sent to the muted player, not to the
			// issuer.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
	
	private boolean checkUnMutedMsg() {
		//If the message "unMutedMsg" in config is not set to "none".
		if (!Main.checkIfNone(plugin.getConfig().getString("player-unmuted"))) {
			//Store the message "unMutedMsg".
			this.unMutedMsg = plugin.getConfig().getString("player-unmuted");
			// Reads key player-unmuted; the text is sent to the unmuted player, while the issuer
			// gets a fixed confirmation.
			return true;
		}
		else {
			//Don't send a message to sender.
			return false;
		}
	}
}
