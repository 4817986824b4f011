/*
 * A static array of ten strings that scripts append to and read back; initScriptTxtBuffer must run
 * before addValue or getString, since both index the array.
 */
package lx.game;

/**
 * Numbered text buffer of the scripts (opcode 182). Entry n is read as the parameter "S<n>",
 * n = 0..9. addValue appends to the entry, so a script can build a text in steps; 182 with
 * id -1 clears every entry.
 */
public class ScriptTxtBuffer {
	private static String[] txt;

	public static void initScriptTxtBuffer() {
		txt = new String[10];
	}

	public static void clearString() {
		initScriptTxtBuffer();
	}

	public static void addValue(int id, String value) {
		// ids outside 0..9 (the -1 of a clear) hold nothing
		if (id < 0 || id >= txt.length || value == null) {
			return;
		}
		// An empty entry takes the value as it is: appending "HP" and then 12 to entry 3 gives
		// "HP12".
		txt[id] = txt[id] == null ? value : txt[id] + value;
	}

	public static void addValue(int id, int value) {
		addValue(id, String.valueOf(value));
	}

	// null when the entry is empty or id is not 0..9
	public static String getString(int id) {
		return id < 0 || id >= txt.length ? null : txt[id];
	}

	// "S0".."S9"
	public static boolean isScriptBuffer(String name) {
		// Only a single digit counts, so "S10" is not a buffer name.
		return name != null && name.length() == 2 && name.charAt(0) == 'S' && Character.isDigit(name.charAt(1));
	}
}
