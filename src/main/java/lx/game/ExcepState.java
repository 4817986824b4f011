/*
 * Loads the abnormal-state table into the shared data field; initData must run before any code
 * reads ExcepState.data, and calling it again replaces the table.
 */
package lx.game;

/**
 * Abnormal states (poison, slow, ...). Table (175 type 5, 2nd name), row = state id:
 *   0 name (scripts 095/117/125 may name a state instead of giving its id);
 *   the other columns are read where the state acts (Plays.addException).
 */
public class ExcepState {
	public static FinalData data;

	public static void initData(String file) {
		data = new FinalData(file);
	}
}
