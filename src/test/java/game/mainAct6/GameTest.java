/*
 * Test classes extend this, call startToMainMenu to reach the main menu, and then drive the game
 * through h; waitFor checks Win.state once per rendered frame.
 */
package game.mainAct6;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the tests that run the game: Robolectric with real drawing, a 480x320 landscape screen,
 * and the game started the way Android starts it. Each test class runs in its own JVM (the game
 * keeps its state in statics and its render thread runs until the process ends).
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public abstract class GameTest {
	protected GameHost h;

	/** Launch, answer the sound prompt (left soft key = yes) and open the main menu. */
	protected GameHost startToMainMenu() {
		h = new GameHost().start();
		// Waits up to 80 frames for state -1 before answering the prompt, then up to 20 frames for
		// state 1 before the next key.
		waitFor(-1, 80);
		h.key(45);
		waitFor(1, 20);
		h.key(23);
		h.waitFrames(3);
		return h;
	}

	/** Waits up to max frames for Win.state to become state. */
	protected void waitFor(int state, int max) {
		// Returns after max frames even if the state never came, so callers that depend on the
		// state must check it themselves.
		for (int i = 0; i < max && GameHost.state() != state; i++) {
			h.waitFrames(1);
		}
	}
}
