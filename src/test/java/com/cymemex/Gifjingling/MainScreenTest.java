/*
 * Covers the main screen Gifjingling: its dialogs and menu, the popup opened by tapping a grid
 * cell, replacing a frame through file2 and imgeyaxin, dragging cells, clearing frames and the
 * stored delay. Frames are PNG files in FRAMES and the grid lists their paths, so the tests check
 * both the files and the adapter. mainFrom is used after actions that bring the main screen up
 * anew. BackupTest also calls color and tapFrame.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase {

	static int color(String path) {
		// Reads only the top-left pixel, which is enough for the one-colour frames written here; a
		// file BitmapFactory cannot decode gives null and so a NullPointerException.
		return BitmapFactory.decodeFile(path).getPixel(0, 0);
	}

	@Test
	public void infoHelpAndQuit() throws Exception {
		Gifjingling main = startMain();
		main.findViewById(R.id.info).performClick();
		assertEquals(main.stringFromINFO(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		main.findViewById(R.id.help).performClick();
		assertEquals(main.stringFromHELP(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Without this, the two equality checks could pass with both texts empty.
		assertFalse(main.stringFromHELP().isEmpty());
		main.findViewById(R.id.quit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensAndCloses() throws Exception {
		Gifjingling main = startMain();
		View camera = main.findViewById(R.id.ivCamera);
		View sleep = main.findViewById(R.id.ivSleep);
		assertEquals(View.GONE, camera.getVisibility());
		main.findViewById(R.id.ivComposer).performClick();
		// Idling the main looper for 500 ms lets the menu's queued work finish before visibility
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, camera.getVisibility());
		assertEquals(View.VISIBLE, sleep.getVisibility());
		main.findViewById(R.id.ivComposer).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, camera.getVisibility());
		assertEquals(View.GONE, sleep.getVisibility());
	}

	static void tapFrame(Gifjingling main, int position) {
		GridView gv = (GridView) main.findViewById(R.id.gv);
		// getChildAt counts visible cells, so it matches position only while the grid's first cell
		// is on screen, as it is for the few frames used here.
		gv.performItemClick(gv.getChildAt(position), position, position);
	}

	@Test
	public void framePopupShowsClosesAndDeletes() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		writePng(FRAMES + "b.png", Color.BLUE, 20, 10);
		Gifjingling main = startMain();
		tapFrame(main, 1);
		assertTrue(main.mPopupWindow.isShowing());
		ImageView head = (ImageView) main.mPopupWindow.getContentView().findViewById(R.id.person_popup_head);
		assertEquals(Color.BLUE, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0));
		main.mPopupWindow.getContentView().findViewById(R.id.btn_popup_close).performClick();
		assertFalse(main.mPopupWindow.isShowing());

		tapFrame(main, 0);
		main.mPopupWindow.getContentView().findViewById(R.id.b3).performClick();
		// b3 removes the file itself; the count is then read from a freshly shown main screen.
		assertFalse(new File(FRAMES + "a.png").exists());
		Gifjingling again = mainFrom(main);
		assertEquals(1, ((GridView) again.findViewById(R.id.gv)).getAdapter().getCount());
	}

	@Test
	public void frameThatIsNoPictureOpensItsPopupAndCanBeDeleted() throws Exception {
		// A frame whose bytes are not an image must still open the popup and be deletable.
		java.nio.file.Files.write(new File(FRAMES + "bad.png").toPath(), "text".getBytes());
		Gifjingling main = startMain();
		tapFrame(main, 0);
		assertTrue(main.mPopupWindow.isShowing());
		main.mPopupWindow.getContentView().findViewById(R.id.b3).performClick();
		assertFalse(new File(FRAMES + "bad.png").exists());
	}

	@Test
	public void replaceFrameThroughPicker() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		writePng("/sdcard/pics/green.png", Color.GREEN, 20, 10);
		Gifjingling main = startMain();
		tapFrame(main, 0);
		main.mPopupWindow.getContentView().findViewById(R.id.b2).performClick();
		file2 picker = follow(main, file2.class);
		ListView list = (ListView) picker.findViewById(R.id.list);
		// Folders first: Gifjingling, then pics.
		list.performItemClick(null, 1, 1);
		// Inside pics only one row shows until sh is pressed, then two; the yuanjiaourl check
		// below fixes which clicks pick green.png.
		assertEquals(1, list.getAdapter().getCount());
		picker.findViewById(R.id.sh).performClick();
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 0, 0);
		assertEquals("/sdcard/pics/green.png", file2.yuanjiaourl);
		imgeyaxin shower = follow(picker, imgeyaxin.class);
		ImageView shown = (ImageView) shower.findViewById(R.id.ImageView199);
		assertEquals(Color.GREEN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
		shower.findViewById(R.id.mButton02).performClick();
		waitFor(() -> shower.isFinishing());
		// mButton02 writes the chosen picture over the tapped frame, so a.png keeps its name but
		// turns green.
		assertEquals(Color.GREEN, color(FRAMES + "a.png"));
		assertNotNull(mainFrom(shower));
	}

	@Test
	public void replacementThatIsNoPictureIsRefused() throws Exception {
		new File("/sdcard/pics").mkdirs();
		java.nio.file.Files.write(new File("/sdcard/pics/bad.png").toPath(), "text".getBytes());
		// The static path is set directly and imgeyaxin is launched alone, without the picker.
		file2.yuanjiaourl = "/sdcard/pics/bad.png";
		imgeyaxin shower = launch(imgeyaxin.class, null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("非图片"));
	}

	@Test
	public void dragSwapsFramesAndTheNextRenameFollows() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		writePng(FRAMES + "b.png", Color.BLUE, 20, 10);
		Gifjingling main = startMain();
		GridView gv = (GridView) main.findViewById(R.id.gv);
		View first = gv.getChildAt(0);
		View second = gv.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		float x0 = first.getLeft() + first.getWidth() / 2f, y0 = first.getTop() + first.getHeight() / 2f;
		float x1 = second.getLeft() + second.getWidth() / 2f, y1 = second.getTop() + second.getHeight() / 2f;
		gv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// The touch is held for 1000 ms on the looper before the move, so the grid sees a held
		// press rather than a quick tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x1, y1, 0));
		gv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x1, y1, 0));
		// The adapter's order changes at once; ivThought then names the files in grid order from
		// 000, so blue, now first, is written as _000.
		assertEquals(FRAMES + "b.png", gv.getAdapter().getItem(0));
		main.findViewById(R.id.ivThought).performClick();
		assertEquals(Color.BLUE, color(FRAMES + "new+2.0_000.png"));
		assertEquals(Color.RED, color(FRAMES + "new+2.0_001.png"));
	}

	@Test
	public void clearDeletesEveryFrameAndResetsCounter() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		writePng(FRAMES + "b.png", Color.BLUE, 20, 10);
		Gifjingling main = startMain();
		main.findViewById(R.id.ivWith).performClick();
		// Idling first lets any work queued by the click run before the folder is listed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, new File(FRAMES).list().length);
		Gifjingling again = mainFrom(main);
		assertEquals(0, ((GridView) again.findViewById(R.id.gv)).getAdapter().getCount());
		// The counter jishu reads 1 again, the value StartTest expects on a fresh start.
		assertEquals("1", again.jishu);
	}

	@Test
	public void delayIsStoredAndOfferedAgain() throws Exception {
		Gifjingling main = startMain();
		main.findViewById(R.id.ivMusic).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditText01)).setText("250");
		// In this dialog the negative button is the one that stores the value.
		press(DialogInterface.BUTTON_NEGATIVE);
		Gifjingling again = mainFrom(main);
		assertEquals("250", again.nresult0);
		again.findViewById(R.id.ivMusic).performClick();
		assertEquals("250", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditText01)).getText().toString());
	}
}
