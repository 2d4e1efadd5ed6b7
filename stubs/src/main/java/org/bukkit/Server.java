/*
 * Stand-in for a Minecraft server that runs the Bukkit API, for running and testing plug-ins here.
 * It loads each jar in its plugins folder (the first argument, else "plugins") as a server does,
 * then reads console lines from standard input: "op NAME" and "deop NAME" set a player's operator
 * status, "NAME> text" has player NAME chat the text or run it as a command when it starts with
 * '/', "stop" or the end of input disables the plug-ins and ends, and any other line is a command
 * that the console runs. A player joins when first named.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+)> ?(.*)");

	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	public final CommandSender console = new CommandSender("CONSOLE", true);

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
		File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.handle(line.trim());
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	/*
	 * Loads a plug-in from a jar or a folder of classes: reads its plugin.yml, makes its commands,
	 * creates its main class through a class loader of its own and enables it.
	 */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		description.getCommands().forEach((name, values) -> {
			Object aliases = values.getOrDefault("aliases", List.of());
			commands.put(name, new PluginCommand(name, String.valueOf(values.getOrDefault("usage", "/<command>")),
					aliases instanceof List ? (List<String>) aliases : List.of(aliases.toString())));
		});
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
		System.out.println("Enabled " + description.getName() + " v" + description.getVersion());
		return plugin;
	}

	/*
	 * Runs one console line, as described at the top.
	 */
	public void handle(String line) {
		Matcher playerLine = PLAYER_LINE.matcher(line);
		//If the line makes a player an operator or not.
		if (line.matches("(de)?op \\w+")) {
			getOrJoin(line.substring(line.indexOf(' ') + 1)).op = line.startsWith("op");
		}
		else if (playerLine.matches()) {
			Player player = getOrJoin(playerLine.group(1));
			String text = playerLine.group(2);
			//If the player runs a command.
			if (text.startsWith("/")) {
				dispatch(player, text.substring(1));
			}
			else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(event);
				//If no handler cancelled the chat.
				if (!event.isCancelled()) {
					broadcastMessage("<" + player.getName() + "> " + event.getMessage());
				}
			}
		}
		else if (!line.isEmpty()) {
			dispatch(console, line.startsWith("/") ? line.substring(1) : line);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0];
		for (PluginCommand command : commands.values()) {
			//If the first word is the command's name or one of its aliases.
			if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
				//If the executor did not handle the command.
				if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	public Player getOrJoin(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
}
