/*
 * Checks the first skill can't be raised without points, and that killing both enemies gives one
 * point that raises it to level 2. It then binds the skill to key '3' and casts it, which costs 10
 * mp, counts one skill use and starts its timer.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SkillTest extends MenuPlayTest {
	@Test
	public void aPointRaisesTheSkillAndTheSkillFiresFromItsKey() {
		newGame();
		openPage(2);
		press(OK, 2); // 加点 without points
		waitMessages();
		// With no points, 加点 leaves the skill at level 1.
		assertEquals(1, Skill.skillLevel[0]);
		press(BACK, 2);
		fight(enemy(1), 400);
		fight(enemy(2), 600);
		waitMessages();
		assertEquals(1, Skill.skillPoint);
		openPage(2);
		press(OK, 2);
		waitMessages();
		assertEquals(2, Skill.skillLevel[0]);
		assertEquals(0, Skill.skillPoint);
		press(OK, 1);
		press(DOWN, 1);
		press(OK, 1); // 设置 on key '3'
		assertEquals(1, Skill.skillSetKey[0]);
		press(BACK, 2);
		int mp = Win.role.mp;
		press(10, 1);
		assertEquals(mp - 10, Win.role.mp);
		assertEquals(1, Achieve.skillCount);
		// skillTime above 0 shows the skill's timer started when it fired.
		assertTrue(Skill.skillTime[0] > 0);
	}
}
