/*
 * Answers no to the music prompt, then turns music on in 设置 and sets the volume to 80. It turns
 * music off and on, and checks the MediaPlayer follows each step. It ends with a new game, where a
 * hit adds to the sounds recorded by the shadow of GameSound.sp.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import game.mainAct6.GameHost;
import game.mainAct6.GameSound;
import java.util.List;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SoundTest extends PlayTest {
	@Test
	public void thePromptAndTheSettingsTurnMusicOnAndOffSetTheVolumeAndHitsPlaySounds() {
		h = new GameHost().start();
		waitFor(-1, 80);
		h.key(7); // 否
		waitFor(1, 20);
		assertFalse(Win.music);
		MediaPlayer mp = ReflectionHelpers.getField(Win.gameMusic.player, "mp");
		assertFalse(mp.isPlaying());
		h.key(OK);
		h.waitFrames(3);
		h.key(DOWN);
		h.waitFrames(2);
		h.key(DOWN);
		h.waitFrames(2);
		h.key(OK); // 设置
		waitFor(7, 20);
		h.key(OK);
		h.waitFrames(2);
		assertTrue(Win.music);
		assertTrue(mp.isPlaying());
		for (int k : new int[] { RIGHT, LEFT, LEFT }) { // the first: already the loudest, stays 100
			h.key(k);
			h.waitFrames(2);
		}
		// RIGHT leaves 100 as it is, and two LEFT steps bring it to 80, which the player sees as a
		// left volume of 0.8.
		assertEquals(80, Win.musicMAX);
		assertEquals(0.8f, shadowOf(mp).getLeftVolume(), 0.001f);
		h.key(OK);
		h.waitFrames(2);
		// The OK turned music off. The next OK turns it back on, and playing is checked only after
		// 返回.
		assertFalse(mp.isPlaying());
		h.key(OK);
		h.waitFrames(2);
		h.key(7); // 返回
		waitFor(1, 20);
		assertTrue(mp.isPlaying());
		// a new game: a hit plays one of the sounds
		h.key(UP);
		h.waitFrames(2);
		h.key(UP);
		h.waitFrames(2);
		h.key(OK);
		waitFor(2, 80);
		readDialogue();
		fight(enemy(1), 400);
		// playedSounds is read by reflection from the shadow of GameSound.sp.
		List played = ReflectionHelpers.getField(shadowOf(GameSound.sp), "playedSounds");
		assertTrue(played.size() > 0);
	}
}
