/*
 * Lets tests drive JavaFX from the JUnit thread: start boots the toolkit once, call queues work on
 * the JavaFX thread and blocks up to ten seconds for its result, and waitFor repeats call until a
 * condition holds. An exception inside the callable comes back wrapped in an ExecutionException,
 * and a stuck call fails with a TimeoutException.
 */
package dorvirel;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/**
 * Test helper: starts the JavaFX toolkit once for the test JVM and runs code on its thread.
 */
public class Fx {

    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        Platform.startup(new Runnable() { public void run() {} });
        // Without this, hiding every window after a test would shut the toolkit down, and the next
        // test could not start it again.
        Platform.setImplicitExit(false);
        started = true;
    }

    public static <T> T call(Callable<T> c) throws Exception {
        start();
        FutureTask<T> task = new FutureTask<T>(c);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Polls the condition on the JavaFX thread until it holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(50);
        }
    }
}
