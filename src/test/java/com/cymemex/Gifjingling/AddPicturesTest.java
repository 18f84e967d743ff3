/*
 * Drives the picture browser through Robolectric on the fake /sdcard that AppTestBase lays out.
 * The tests check four things: pictures checked in the browser are copied so the main grid shows
 * them, the up button stops at storage, back returns to the main screen, and opening an empty
 * folder shows a toast.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddPicturesTest extends AppTestBase {

	/**
	 * Builds the row straight from the adapter, off screen; each call gives a new row.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void picturesCheckedInTheBrowserJoinTheFrames() throws Exception {
		writePng("/sdcard/pics/x.png", Color.RED, 20, 10);
		writePng("/sdcard/pics/y.jpg", Color.BLUE, 20, 10);
		// A text file that the browser's filter must keep out: pics later shows two rows.
		new File("/sdcard/pics/notes.txt").createNewFile();
		Gifjingling main = startMain();
		main.findViewById(R.id.ivCamera).performClick();
		file browser = follow(main, file.class);
		assertTrue(new File("/sdcard/Gifjingling/cache/folder.png").length() > 0);
		ListView list = (ListView) browser.findViewById(R.id.list);
		// Storage holds the app's Gifjingling folder and pics. Gifjingling sorts first, and as a
		// folder its row has no checkbox.
		assertEquals("Gifjingling", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.cb).getVisibility());
		// Opens pics, where only x.png and y.jpg are listed.
		list.performItemClick(null, 1, 1);
		assertEquals(2, list.getAdapter().getCount());
		((CheckBox) row(list, 0).findViewById(R.id.cb)).setChecked(true);
		((CheckBox) row(list, 1).findViewById(R.id.cb)).setChecked(true);
		browser.findViewById(R.id.que).performClick();
		Gifjingling again = mainFrom(browser);
		GridView gv = (GridView) again.findViewById(R.id.gv);
		assertEquals(2, gv.getAdapter().getCount());
		assertEquals(FRAMES + "x.png", gv.getAdapter().getItem(0));
	}

	@Test
	public void browserGoesUpButNotAboveStorageAndBackReturns() throws Exception {
		new File("/sdcard/a/b").mkdirs();
		new File("/sdcard/a/b/c").mkdirs();
		startMain();
		file browser = launch(file.class, null);
		ListView list = (ListView) browser.findViewById(R.id.list);
		TextView path = (TextView) browser.findViewById(R.id.path);
		// Two taps on row 0 open a, then b.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 0, 0);
		assertTrue(path.getText().toString().endsWith("/sdcard/a/b"));
		// Three presses go from b to a, then a to /sdcard, then one more that stays at /sdcard.
		browser.findViewById(R.id.sh).performClick();
		browser.findViewById(R.id.sh).performClick();
		browser.findViewById(R.id.sh).performClick();
		assertTrue(path.getText().toString().endsWith("/sdcard"));
		// The root lists a and the Gifjingling folder made by the setup.
		assertEquals(2, list.getAdapter().getCount());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());
		mainFrom(browser);
	}

	@Test
	public void emptyFolderShowsToast() throws Exception {
		new File("/sdcard/empty").mkdirs();
		startMain();
		file browser = launch(file.class, null);
		ListView list = (ListView) browser.findViewById(R.id.list);
		// Row 0 is expected to be the empty folder; opening it toasts and leaves the path at
		// /sdcard.
		list.performItemClick(null, 0, 0);
		assertEquals("当前路径不可访问或该路径下没有文件", ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) browser.findViewById(R.id.path)).getText().toString().endsWith("/sdcard"));
	}
}
