/*
 * Stand-in for the Bukkit API: hands out the one server that runs, which sets itself here when it
 * is made.
 */
package org.bukkit;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
}
