/*
 * Plain holder of one script variable's name, current value, declared value and saved state.
 */
package lx.game;

/**
 * A script variable (007 declares it). Saves store value and state by its position in
 * Win.vScriptVar; startGame puts value back to oldValue.
 */
public class Var {
	public String name;
	public int value;
	// the value 007 declared, restored on a new game
	public int oldValue;
	public int state;

	public Var() {
	}
}
