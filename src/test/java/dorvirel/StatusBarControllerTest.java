/*
 * Checks how StatusBarController turns progress into a Status: set picks the phase from the value,
 * reset goes back to WAIT with progress -1, and play moves progress to 1 over time on the JavaFX
 * thread until FINISHED. A reset made while play is running must stop it, so the status stays
 * WAIT.
 */
package dorvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

public class StatusBarControllerTest {

	@Test
	public void statusFollowsProgress() {
		StatusBarController s = new StatusBarController();
		assertEquals(Status.WAIT, s.getStatusPropery().get());
		s.set(0.3);
		assertEquals(Status.SOLDERING, s.getStatusPropery().get());
		s.set(0.7);
		assertEquals(Status.MEASURE, s.getStatusPropery().get());
		s.set(1);
		assertEquals(Status.FINISHED, s.getStatusPropery().get());
		// Zero and negative values both give WAIT, whatever the phase was before.
		s.set(0);
		assertEquals(Status.WAIT, s.getStatusPropery().get());
		s.set(0.3);
		s.set(-1);
		assertEquals(Status.WAIT, s.getStatusPropery().get());
	}

	@Test
	public void resetGivesWaitEvenAtMinusOne() {
		StatusBarController s = new StatusBarController();
		s.getStatusPropery().set(Status.MEASURE);
		s.reset();
		assertEquals(Status.WAIT, s.getStatusPropery().get());
		// reset leaves progress at -1, not 0, and still shows WAIT.
		assertEquals(-1, s.get());
	}

	@Test
	public void playReachesFinished() throws Exception {
		final StatusBarController s = new StatusBarController();
		Fx.call(new Callable<Void>() {
			// play is started on the JavaFX thread, and the test then polls there until FINISHED
			// shows.
			public Void call() { s.play(0.3); return null; }
		});
		Fx.waitFor(new Callable<Boolean>() {
			public Boolean call() { return s.getStatusPropery().get() == Status.FINISHED; }
		});
		// A finished play ends with progress exactly 1.
		assertEquals(1, s.get());
	}

	@Test
	public void resetStopsARunningPlay() throws Exception {
		final StatusBarController s = new StatusBarController();
		Fx.call(new Callable<Void>() {
			public Void call() { s.play(0.3); s.reset(); return null; }
		});
		// Gives a play that was still running time to change the status before it is read.
		Thread.sleep(600);
		assertEquals(Status.WAIT, Fx.call(new Callable<Object>() {
			public Object call() { return s.getStatusPropery().get(); }
		}));
		assertEquals(-1, s.get());
	}
}
