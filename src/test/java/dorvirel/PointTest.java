/*
 * Checks Point's setup comparison and its completion: isSameSetup looks only at the six setup
 * values and ignores the count and aspect, and a point is complete once its count is zero or more.
 */
package dorvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PointTest {

	@Test
	public void sameSetupComparesTheSixValuesOnly() {
		Point p = new Point(700, 250, 40, 10, 1.39, 20);
		// The default Point has the setup 700, 250, 40, 10, 1.39, 20, and the chained setters
		// return the Point itself.
		assertTrue(p.isSameSetup(new Point().setSoufflures(12).setAspect("Bon")));
		assertFalse(p.isSameSetup(new Point(700, 250, 40, 10, 1.39, 30)));
		assertFalse(p.isSameSetup(new Point(725, 250, 40, 10, 1.39, 20)));
	}

	@Test
	public void completeOnceAResultIsSet() {
		Point p = new Point();
		assertFalse(p.isComplete());
		assertEquals("en cours", p.toString());
		// Zero is a real count, so it already makes the point complete.
		p.setSoufflures(0);
		assertTrue(p.isComplete());
		assertEquals("0 Soufflures", p.toString());
		// Setting -1 makes the point pending again.
		p.setSoufflures(-1);
		assertFalse(p.isComplete());
	}
}
