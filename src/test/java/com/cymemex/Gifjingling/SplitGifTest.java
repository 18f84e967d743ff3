/*
 * Covers splitting a GIF into PNGs. The jing tab opens GifSplitWizard, which scans storage and
 * hands the found files to ListOk, and a tapped row opens GifOpen, which writes each frame to
 * /sdcard/Gifjingling/jpg/<name>/. writeGif makes the input through GifUtil, so these tests also
 * rely on the encoder. The later tests cover a scan whose screen was recreated, an unreadable
 * file, a missing file and the points gate.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplitGifTest extends AppTestBase {
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };

	static void writeGif(String path) {
		Bitmap[] frames = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			frames[i] = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
			frames[i].eraseColor(COLORS[i]);
		}
		new File(path).getParentFile().mkdirs();
		new GifUtil().Encode(path, frames, 100);
	}

	/** From the main screen's 分解 tab to the list of GIFs that the scan found. */
	static ListOk listGifs() throws Exception {
		Gifjingling main = startMain();
		main.findViewById(R.id.jing).performClick();
		final GifSplitWizard wizard = follow(main, GifSplitWizard.class);
		waitFor(() -> wizard.isFinishing());
		return follow(wizard, ListOk.class);
	}

	@Test
	public void gifFoundOnStorageIsSplitIntoPngs() throws Exception {
		writeGif("/sdcard/anim/t.gif");
		ListOk list = listGifs();
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("t.gif", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.text)).getText().toString());
		rows.performItemClick(null, 0, 0);
		final GifOpen open = follow(list, GifOpen.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("GIF分解完成"));
		for (int i = 0; i < 3; i++) {
			// Frames are numbered from 1, in a folder named after the whole file name, t.gif.
			Bitmap png = BitmapFactory.decodeFile("/sdcard/Gifjingling/jpg/t.gif/t_" + (i + 1) + ".png");
			assertEquals(12, png.getWidth());
			assertEquals(8, png.getHeight());
			assertEquals(COLORS[i], png.getPixel(6, 4));
		}
		// Exactly three files: one per frame and nothing else.
		assertEquals(3, new File("/sdcard/Gifjingling/jpg/t.gif/").list().length);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(open.isFinishing());
	}

	@Test
	public void scanOfAScreenThatIsGoneBringsNoResult() throws Exception {
		writeGif("/sdcard/anim/t.gif");
		List<Runnable> scans = new ArrayList<Runnable>();
		// Each task is collected instead of run, so scans started before and after recreate all
		// run only once the first screen is gone.
		ShadowPausedAsyncTask.overrideExecutor(scans::add);
		ActivityController<GifSplitWizard> wizard = Robolectric.buildActivity(GifSplitWizard.class).setup();
		wizard.recreate();
		for (Runnable scan : scans) {
			scan.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// One list, from the screen that is shown: the one that was rotated away starts none.
		assertEquals(ListOk.class.getName(), shadowOf(wizard.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(wizard.get()).getNextStartedActivity());
		// The static txtList holds the file once after every captured scan has run.
		assertEquals(1, GifSplitWizard.txtList.size());
	}

	@Test
	public void badFileIsNotSplitAndMissingFileIsReported() throws Exception {
		new File("/sdcard/anim").mkdirs();
		Files.write(new File("/sdcard/anim/bad.gif").toPath(), "not a gif".getBytes());
		ListOk list = listGifs();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		final GifOpen open = follow(list, GifOpen.class);
		// The pause gives the splitting time to run before the looper is idled and the folder is
		// checked.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The folder for bad.gif exists but stays empty, and GifOpen stays open.
		assertEquals(0, new File("/sdcard/Gifjingling/jpg/bad.gif/").list().length);
		assertTrue(!open.isFinishing());

		// The static path is set and GifOpen is launched alone to reach the missing-file case.
		ListOk.gifuri = "/sdcard/none.gif";
		launch(GifOpen.class, null);
		assertEquals("文件：/sdcard/none.gif不存在！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unregisteredGateRefusesSplit() throws Exception {
		writeGif("/sdcard/anim/t.gif");
		YoumiPointsManager.setPoints(-1);
		ListOk list = listGifs();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// The message begins with the balance set above, -1.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您的积分为：-1"));
		int shown = YoumiOffersManager.offersShown;
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(shown + 1, YoumiOffersManager.offersShown);
		// No screen follows the refusal.
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
