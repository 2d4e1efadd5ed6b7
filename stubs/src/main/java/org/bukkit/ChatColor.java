/*
 * Stand-in for the Bukkit API: the chat colours and formats, each written as '§' and its code.
 */
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), DARK_RED('4'), GOLD('6'), YELLOW('e'), GRAY('7'), BOLD('l'), STRIKETHROUGH('m');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/*
	 * Turns altColorChar followed by a colour or format code, in either case, into '§' and that
	 * code in lower case. All other text is left as it is.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			//If the char is the given one and a code follows.
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '§';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
