/*
 * Checks the shape of Model.getSoufflure: a default point averages 25, and each of the six Point
 * values moves the mean by a fixed amount between the ends of its range. Averages over 4000 calls
 * smooth out the random term, so means are compared within 0.3, while single counts are checked
 * against a tight band.
 */
package dorvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ModelTest {

	/**
	 * One model for every call, so each average depends only on the Point passed in.
	 */
	private final Model model = new Model();

	// The random term N(0.5, 0.25) and the truncation roughly cancel, so over many runs the
	// average is within about a tenth of the deterministic part.
	private double average(Point p) {
		double sum = 0;
		for (int i = 0; i < 4000; i++) {
			sum += model.getSoufflure(p);
		}
		return sum / 4000;
	}

	@Test
	public void defaultPointStaysNearTheMean() {
		for (int i = 0; i < 200; i++) {
			int n = model.getSoufflure(new Point());
			// At the default point each count lands in 24..26, so the random part never moves a
			// single count by more than one.
			assertTrue(n >= 24 && n <= 26, "count " + n);
		}
		assertEquals(25, average(new Point()), 0.3);
	}

	@Test
	public void eachFactorShiftsByItsCoefficient() {
		// Low end of an interval gives ratio +1, high end -1.
		assertEquals(25 + 1.5, average(new Point(650, 250, 40, 10, 1.39, 20)), 0.3);
		// The same factor at its high end reverses the sign: power 650 gives 26.5 and power 750
		// gives 23.5.
		assertEquals(25 - 1.5, average(new Point(750, 250, 40, 10, 1.39, 20)), 0.3);
		assertEquals(25 - 4, average(new Point(700, 200, 40, 10, 1.39, 20)), 0.3);
		assertEquals(25 + 2.25, average(new Point(700, 250, 30, 10, 1.39, 20)), 0.3);
		assertEquals(25 + 1.5, average(new Point(700, 250, 40, 5, 1.39, 20)), 0.3);
		// Thickness has the largest effect: 1.24 brings the mean down from 25 to 13.75.
		assertEquals(25 - 11.25, average(new Point(700, 250, 40, 10, 1.24, 20)), 0.3);
		assertEquals(25 + 3.75, average(new Point(700, 250, 40, 10, 1.39, 40)), 0.3);
	}

	@Test
	public void powerAndThicknessInteract() {
		// Ratios +1 and +1: 1.5 - 11.25 - 3.25; ratios +1 and -1: 1.5 + 11.25 + 3.25.
		assertEquals(25 - 13, average(new Point(650, 250, 40, 10, 1.24, 20)), 0.3);
		assertEquals(25 + 16, average(new Point(650, 250, 40, 10, 1.54, 20)), 0.3);
	}
}
