/*
 * Looks up the experience a level needs in a table loaded once by initData.
 */
package lx.game;

/**
 * Experience needed per level. Table (175 type 5, 10th name), row i = level i+1:
 *   0 level (a label), 1 exp needed to go from that level to the next.
 * Levels past the last row use the last row.
 */
public class Exp {
	public static FinalData data;

	public static void initData(String file) {
		data = new FinalData(file);
	}

	public static int getNextExp(int level) {
		// Level 1 reads row 0; level 0 or below also reads row 0, and levels past the table read
		// the last row.
		return data.getValue(Math.max(0, Math.min(level - 1, data.row - 1)), 1);
	}
}
