package com.brinoria.bharath;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brinoria.stubs.GServicesProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the device gives the app in every test: the stand-in server (stubs/server.py) behind the
 * "server" setting, the Google Services provider stand-in, a network and device accounts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String ARUN = "arun.kumar@mail.example";
	/** The threads on which the app fetched URL content, as its image downloads do. */
	static final List<Thread> contentThreads = new CopyOnWriteArrayList<>();
	private static String server;
	private static boolean contentAsStream;

	@Before
	public void device() throws Exception {
		androidUrlContent();
		contentThreads.clear();
		System.setProperty("server", startServer());
		Robolectric.setupContentProvider(GServicesProvider.class, GServicesProvider.AUTHORITY);
	}

	/** Background work a test started ends within that test. */
	@After
	public void finishBackgroundWork() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		if (other != null) {
			other.stop(0);
		}
	}

	private HttpServer other;

	/** Points the app at a server that answers every request with the body given. */
	void serverAnswering(String body) throws Exception {
		serverAnswering(200, body);
	}

	/** Points the app at a server that answers every request with the status and body given. */
	void serverAnswering(int status, String body) throws Exception {
		if (other != null) {
			other.stop(0);
		}
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			exchange.sendResponseHeaders(status, body.length());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body.getBytes());
			}
		});
		other.start();
		System.setProperty("server", "http://127.0.0.1:" + other.getAddress().getPort());
	}

	/**
	 * As on Android, URL.getContent() gives the response stream whatever its type (the desktop
	 * JVM would turn an image into an AWT image source).
	 */
	static synchronized void androidUrlContent() {
		if (!contentAsStream) {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					contentThreads.add(Thread.currentThread());
					return connection.getInputStream();
				}
			});
			contentAsStream = true;
		}
	}

	static synchronized String startServer() throws Exception {
		if (server == null) {
			Process p = new ProcessBuilder("python3", "stubs/server.py", "0").redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
			server = line.substring(line.indexOf("http"));
		}
		return server;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void addAccount(String name) {
		shadowOf(AccountManager.get(context())).addAccount(new Account(name, "com.google"));
	}

	/** The network is up but no server answers: every connection is refused. */
	static void serverDown() throws Exception {
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			System.setProperty("server", "http://127.0.0.1:" + closed.getLocalPort());
		}
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper, with background work going on, until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity as Android does for the intent. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** The activity the app started last, brought up as Android would. */
	static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return start(type, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Signs in as a user does: the splash on first run, with the account, into MainActivity. */
	static MainActivity signIn(String account) throws Exception {
		addAccount(account);
		LoadingAcivity splash = start(LoadingAcivity.class, new Intent(context(), LoadingAcivity.class));
		waitFor(() -> splash.isFinishing());
		return (MainActivity) follow(splash);
	}

	/** A finger down on the view and up again, through the window as a user's touch goes. */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A quick horizontal swipe across the view by dx pixels. */
	static void swipe(View view, float dx) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f - dx / 2, y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void later(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}
}
