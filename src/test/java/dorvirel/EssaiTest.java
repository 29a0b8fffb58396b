/*
 * Checks Essai's shared id counter and its run step: ids start at zero after resetIDs, the shown
 * number is id plus one, and run writes the model's count into the Point it returns.
 */
package dorvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

public class EssaiTest {

    @Test
    public void idsCountUpUntilReset() {
        Essai.resetIDs();
        Essai first = new Essai();
        Essai second = new Essai(new Point());
        assertEquals(0, first.getId());
        assertEquals(1, second.getId());
        assertEquals("Essai n°2\t\t(en cours)", second.toString());
        Essai.resetIDs();
        assertEquals(0, new Essai().getId());
        // resetIDs only affects trials made afterwards; a trial that already exists keeps its id.
        assertEquals(1, second.getId());
    }

    @Test
    public void runStoresTheModelResultInItsPoint() {
        Point p = new Point();
        // A model that always answers 7 makes the stored count and the text predictable.
        Model fixed = new Model() {
            @Override
            public int getSoufflure(Point q) { return 7; }
        };
        Essai.resetIDs();
        Essai e = new Essai(p, fixed);
        assertSame(p, e.run());
        assertEquals(7, p.getSouflures());
        assertEquals("Essai n°1\t\t(7 Soufflures)", e.toString());
    }
}
