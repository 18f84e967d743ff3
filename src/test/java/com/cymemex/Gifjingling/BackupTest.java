/*
 * Drives backups through the main screen's ivPlace dialog. save, the shared helper, answers
 * button1, names the backup and waits for a toast. The second test answers button2 instead to
 * reach the bak list and restore. Both tests start from frames written into FRAMES and check the
 * outcome through the frame grid, its popup and the file under /sdcard/Gifjingling/bak.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BackupTest extends AppTestBase {

	/** Saves the frames under that name through the 保存服务 dialog and waits for the toast. */
	static void save(Gifjingling main, String name, final String toast) throws Exception {
		main.findViewById(R.id.ivPlace).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button1).performClick();
		EditText field = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditText01);
		// The name field must arrive filled with zntx; setText then replaces it.
		assertEquals("zntx", field.getText().toString());
		field.setText(name);
		press(DialogInterface.BUTTON_POSITIVE);
		// save returns only once this exact text is the latest toast, so a caller can tell which
		// of the two expected outcomes happened.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedBackupIsToldAndSavedFramesStayReachable() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		Gifjingling main = startMain();
		// This name holds a slash and this call expects 保存失败！; the later call with mine still gets
		// 保存成功！ through the same dialogs.
		save(main, "no/folder", "保存失败！");
		save(main, "mine", "保存成功！");
		MainScreenTest.tapFrame(main, 0);
		ImageView head = (ImageView) main.mPopupWindow.getContentView().findViewById(R.id.person_popup_head);
		assertEquals(Color.RED, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void savedBackupRestoresClearedFrames() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		writePng(FRAMES + "b.png", Color.BLUE, 20, 10);
		Gifjingling main = startMain();
		save(main, "mine", "保存成功！");
		assertTrue(new File("/sdcard/Gifjingling/bak/mine.bak").length() > 0);

		main.findViewById(R.id.ivWith).performClick();
		main = mainFrom(main);
		// ivWith empties the grid before the restore, so the two frames counted afterwards can
		// only come from the backup.
		assertEquals(0, ((GridView) main.findViewById(R.id.gv)).getAdapter().getCount());
		main.findViewById(R.id.ivPlace).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
		bak restore = follow(main, bak.class);
		ListView list = (ListView) restore.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		// Picking the single row restores mine; the colours then show that the frames come back in
		// their saved order, red before blue.
		list.performItemClick(null, 0, 0);
		main = mainFrom(restore);
		GridView gv = (GridView) main.findViewById(R.id.gv);
		assertEquals(2, gv.getAdapter().getCount());
		assertEquals(Color.RED, MainScreenTest.color((String) gv.getAdapter().getItem(0)));
		assertEquals(Color.BLUE, MainScreenTest.color((String) gv.getAdapter().getItem(1)));
	}
}
