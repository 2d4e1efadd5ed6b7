/*
 * Runs each job of the plugin in the stand-in server: the plugin is loaded by the server's own
 * loader from target/classes into a temporary plugins folder, lines are typed as on its console,
 * and what the console and the players received is read back without colour codes.
 */
package me.dradatec.chattools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatToolsTest {
	
	/**
	 * Default config.yml as built; loadPlugin roots the plugin's class loader at target/classes,
	 * so saveResource copies this same file.
	 */
	private static final Path DEFAULT_CONFIG = Path.of("target/classes/config.yml");
	
	/**
	 * JUnit gives each test a new empty folder, so no config.yml exists until start writes one.
	 */
	@TempDir
	File plugins;
	
	Server server;
	CommandSender console;
	Player alex, steve;
	
	/**
	 * Each call makes a new server on the same folder and makes it the one Bukkit.getServer
	 * returns. Only Alex is an operator, and hasPermission gives the op flag, so Alex has every
	 * permission and Steve none.
	 */
	void start() throws Exception {
		server = new Server(plugins);
		server.loadPlugin(new File("target/classes"));
		console = server.console;
		alex = server.getOrJoin("Alex");
		steve = server.getOrJoin("Steve");
		server.handle("op Alex");
	}
	
	//Starts with the default config.yml, but with one key set to the given value.
	void start(String key, String value) throws Exception {
		Path config = plugins.toPath().resolve("ChatTools/config.yml");
		Files.createDirectories(config.getParent());
		// Multiline mode makes ^ match each line start, so just the key's line is rewritten: key
		// unknown-command with value '&cNo such command.' gives unknown-command: '&cNo such
		// command.'; a key not in the file changes nothing.
		Files.writeString(config, Files.readString(DEFAULT_CONFIG).replaceAll("(?m)^" + key + ":.*", key + ": " + value));
		start();
	}
	
	//Types the line on the console, and returns what the receiver got from it without colour codes.
	List<String> type(String line, CommandSender receiver) {
		int before = receiver.received.size();
		server.handle(line);
		// Keeps only what this line added, dropping each '§' and the char after it: "§cCONSOLE§6."
		// becomes "CONSOLE.".
		return receiver.received.subList(before, receiver.received.size()).stream().map(text -> text.replaceAll("§.", "")).toList();
	}
	
	@AfterEach
	void unmuteChat() {
		// The mute flag is static and outlives the test.
		Main.isChatMuted = false;
	}
	
	@Test
	void enableWritesTheDefaultConfigAndKeepsAnEditedOne() throws Exception {
		start();
		assertEquals(Files.readString(DEFAULT_CONFIG), Files.readString(plugins.toPath().resolve("ChatTools/config.yml")));
		start("unknown-command", "'&cNo such command.'");
		// The &c reply shows that the plugin kept the edited file rather than the default.
		assertEquals(List.of("No such command."), type("ct foo", console));
	}
	
	@Test
	void bannerShowsTheVersion() throws Exception {
		start();
		List<String> banner = type("chattools", console);
		assertEquals(5, banner.size());
		assertEquals("ChatTools v1.0", banner.get(1).trim());
	}
	
	@Test
	void helpNeedsPermission() throws Exception {
		start();
		List<String> help = type("ct help", console);
		// The console is always an operator and gets all ten lines; Steve gets only the refusal.
		assertEquals(10, help.size());
		assertEquals("/ct player unmute <username> -- Unmute a player.", help.get(9));
		assertEquals(List.of("You do not have permission to do that."), type("Steve> /ct help", steve));
	}
	
	@Test
	void chatMuteCancelsChatButNotForBypass() throws Exception {
		start();
		assertEquals(List.of("The chat was muted by Alex."), type("Alex> /ct chat mute", steve));
		assertEquals(List.of("The chat is muted."), type("Steve> hello", steve));
		// A cancelled chat is never broadcast, so even the console missed it.
		assertFalse(console.received.contains("<Steve> hello"));
		// Alex, as an operator, holds every permission, so his chat passes the mute.
		assertEquals(List.of("<Alex> hi"), type("Alex> hi", console));
		assertEquals(List.of("The chat is already muted."), type("ct chat mute", console));
	}
	
	@Test
	void chatUnmuteLetsChatFlow() throws Exception {
		start();
		server.handle("ct chat mute");
		assertEquals(List.of("The chat was unmuted by CONSOLE."), type("ct chat unmute", steve));
		assertEquals(List.of("<Steve> hello"), type("Steve> hello", console));
		assertEquals(List.of("The chat is not muted."), type("ct chat unmute", console));
	}
	
	@Test
	void chatClearReachesEveryPlayer() throws Exception {
		start();
		server.handle("ct chat clear");
		for (Player player : List.of(alex, steve)) {
			// received is read raw from its start, since joining and being made operator send
			// nothing: 121 blank lines, then the coloured notice.
			assertEquals(Collections.nCopies(121, ""), player.received.subList(0, 121));
			assertEquals("§6The chat was cleared by §cCONSOLE§6.", player.received.get(121));
		}
	}
	
	@Test
	void playerClearReachesTheIssuerAlone() throws Exception {
		start();
		List<String> cleared = type("Alex> /ct player clear", alex);
		assertEquals(122, cleared.size());
		assertEquals("Your chat was cleared by Alex.", cleared.get(121));
		// Steve got nothing at all.
		assertTrue(steve.received.isEmpty());
	}
	
	@Test
	void playerClearOfAnotherNeedsThemOnline() throws Exception {
		start();
		List<String> cleared = type("Alex> /ct player clear steve", steve);
		assertEquals(Collections.nCopies(121, ""), cleared.subList(0, 121));
		assertEquals(List.of("Your chat was cleared by Alex."), cleared.subList(121, 122));
		// Nobody never joined, so the plugin finds no such player online.
		assertEquals(List.of("That player is not online."), type("ct player clear Nobody", console));
	}
	
	@Test
	void playerMuteAndUnmute() throws Exception {
		start();
		assertEquals(List.of("You were muted by CONSOLE."), type("ct player mute steve", steve));
		assertEquals("§6Player §cSteve §6was muted.", console.received.get(console.received.size() - 1));
		assertEquals(List.of("You are muted."), type("Steve> hello", steve));
		assertFalse(console.received.contains("<Steve> hello"));
		// Player names match in any case.
		assertEquals(List.of("You were unmuted by CONSOLE."), type("ct player unmute Steve", steve));
		assertEquals("§6Player §cSteve §6was unmuted.", console.received.get(console.received.size() - 1));
		assertEquals(List.of("<Steve> hello"), type("Steve> hello", console));
	}
	
	@Test
	void unknownWordsGetTheUsageWhenTheirReplyIsOff() throws Exception {
		start();
		assertEquals(List.of("Unknown command. Do /ct help for assistance."), type("ct chat foo", console));
		start("unknown-command", "none");
		// With the reply off, the usage comes back, which the server sends when the executor
		// returns false.
		assertEquals(List.of("/ct help"), type("ct foo", console));
	}
	
	@Test
	void replySetToNoneInAnyCaseIsNotSent() throws Exception {
		start("chat-muted-message", "NoNe");
		// NoNe silences just this reply; the muted notice still reaches Steve.
		assertEquals(List.of(), type("ct chat mute", steve));
		assertEquals(List.of("The chat is muted."), type("Steve> hello", steve));
	}
}
