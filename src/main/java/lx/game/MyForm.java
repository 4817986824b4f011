/*
 * Switches the screen to the activity's own form by posting gotoMyForm to the Android UI thread,
 * where view changes must run.
 */
package lx.game;

import game.mainAct6.GameMain;

/**
 * The debug form of opcode 138: the activity swaps the game view for its own form
 * (layout myform), on the UI thread.
 */
public class MyForm {
	public MyForm() {
	}

	public void createForm(String title) {
		GameMain.ins.runOnUiThread(new Runnable() {
			public void run() {
				GameMain.ins.gotoMyForm();
			}
		});
	}
}
