package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.QuizServer;

/**
 * Starts the web server stand-in (stubs/server) on a free loopback port for each test and points
 * the app's requests at it through server.url. A data file may be given; null takes the default.
 */
public class ServerRule extends ExternalResource {
	private final String data;
	public QuizServer server;

	public ServerRule() {
		this(null);
	}

	public ServerRule(String dataPath) {
		data = dataPath;
	}

	@Override
	protected void before() throws Exception {
		server = QuizServer.start(0, data);
		System.setProperty("server.url", "http://127.0.0.1:" + server.port());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("server.url");
	}

	/** Idles the main looper until done holds (AsyncTasks run on real threads); fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for a background request");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the request that just started has finished: its progress dialog is dismissed. */
	public static void awaitRequest() {
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
