/*
 * Drives one game session from the words of the steps system property, by default "wait 60 shot
 * start". Each step word picks a GameHost call and takes its arguments by advancing i, then the
 * step with its arguments is printed with the resulting state.
 */
package game.mainAct6;

import org.junit.Test;

/**
 * The start command (README): runs the game and takes the steps of -Dsteps, e.g.
 * "wait 40 shot logo key 23 down 21 up 21 tap 240 160 back click 取消 text editText1 1 pause resume".
 * After each step it prints Win.state; "shot NAME" writes target/play/NAME.png.
 * Left out of the plain test run.
 */
public class Launcher extends GameTest {
	@Test
	public void play() throws Exception {
		h = new GameHost().start();
		// Splitting on runs of whitespace after trim means extra spaces never yield empty steps.
		String[] s = System.getProperty("steps", "wait 60 shot start").trim().split("\\s+");
		for (int i = 0; i < s.length; i++) {
			// first keeps the step word's index; the arguments taken with ++i lie between first +
			// 1 and i and are joined back for the log, e.g. "tap 240 160".
			int first = i;
			String step = s[i];
			if (step.equals("wait")) {
				h.waitFrames(Integer.parseInt(s[++i]));
			} else if (step.equals("key")) {
				h.key(Integer.parseInt(s[++i]));
			} else if (step.equals("down")) {
				h.down(Integer.parseInt(s[++i]));
			} else if (step.equals("up")) {
				h.up(Integer.parseInt(s[++i]));
			} else if (step.equals("tap")) {
				// Java evaluates arguments left to right, so the first number is x and the second
				// y.
				h.tap(Integer.parseInt(s[++i]), Integer.parseInt(s[++i]));
			} else if (step.equals("back")) {
				h.back();
			} else if (step.equals("click")) {
				h.click(s[++i]);
			} else if (step.equals("text")) {
				h.text(s[++i], s[++i]);
			} else if (step.equals("pause")) {
				h.pause();
			} else if (step.equals("resume")) {
				h.resume();
			} else if (step.equals("shot")) {
				h.shot(s[++i]);
			} else {
				// An unknown word stops the run; a missing argument fails at s[++i] with
				// ArrayIndexOutOfBoundsException, and a non-number with NumberFormatException.
				throw new IllegalArgumentException("unknown step " + step);
			}
			for (int k = first + 1; k <= i; k++) {
				step += " " + s[k];
			}
			System.out.println("[play] " + step + " -> Win.state " + GameHost.state());
		}
	}
}
