package com.cymemex.Gifjingling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Lays out the phone's folders for the app: /sdcard as external storage, the app's data folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String FRAMES = "/sdcard/Gifjingling/jpg/new/";
	static final Path DATA = Paths.get("/data/data/com.cymemex.Gifjingling");
	static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void phone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		Files.createDirectories(DATA.getParent());
		Files.deleteIfExists(DATA);
		Files.createSymbolicLink(DATA, RuntimeEnvironment.getApplication().getDataDir().toPath());
		deleteTree(new File("/sdcard"));
		new File(FRAMES).mkdirs();
		YoumiPointsManager.setPoints(0);
		started.clear();
	}

	@After
	public void cleanUp() throws Exception {
		Files.deleteIfExists(DATA);
		deleteTree(new File("/sdcard"));
	}

	static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	static void writePng(String path, int color, int width, int height) throws Exception {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Decodes a GIF with the app's decoder and waits for the end of parsing. */
	static GifDecoder decode(byte[] data) throws Exception {
		final boolean[] done = new boolean[1];
		GifDecoder decoder = new GifDecoder(new GifAction() {
			public void parseOk(boolean parseStatus, int frameIndex) {
				done[0] |= frameIndex == -1;
			}
		});
		decoder.setGifImage(data);
		decoder.start();
		decoder.join();
		assertTrue(done[0]);
		return decoder;
	}

	static GifDecoder decode(String path) throws Exception {
		return decode(Files.readAllBytes(Paths.get(path)));
	}

	/** Runs the main looper until the condition holds, as the app's threads post back to it. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Presses a button of the latest dialog and lets its click reach the app. */
	static AlertDialog press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static Gifjingling startMain() throws Exception {
		return shown(launch(Gifjingling.class, null));
	}

	/** The main screen again, as the given screen starts it, once its grid is filled. */
	static Gifjingling mainFrom(Activity from) throws Exception {
		return shown(follow(from, Gifjingling.class));
	}

	static Gifjingling shown(final Gifjingling main) throws Exception {
		waitFor(() -> main.findViewById(R.id.gv) != null && ((DragGridView) main.findViewById(R.id.gv)).getAdapter() != null);
		return main;
	}

	/** Starts, as the phone would, the last activity of that class that the app asked for. */
	static <T extends Activity> T follow(Activity from, Class<T> c) throws Exception {
		Intent intent = null;
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(c.getName())) {
				intent = i;
			}
		}
		if (intent == null) {
			throw new AssertionError(c.getSimpleName() + " was not started");
		}
		return launch(c, intent);
	}

	/**
	 * Starts an activity, first destroying those that finished, as the phone does (a finished
	 * screen left alive would still lay out its views).
	 */
	static <T extends Activity> T launch(Class<T> c, Intent intent) {
		for (ActivityController<? extends Activity> a : started) {
			if (a.get().isFinishing() && !a.get().isDestroyed()) {
				a.pause().stop().destroy();
			}
		}
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		started.add(controller);
		return controller.get();
	}
}
