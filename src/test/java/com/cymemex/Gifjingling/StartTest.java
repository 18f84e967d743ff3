/*
 * Starts the main screen over two frames and checks the first-run state: the grid lists the frame
 * paths with a.png first, the backup folder exists, jishu is 1, and the delay 100 is both held and
 * saved in the yanchi shared preferences file.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsFramesAndWritesDefaultSettings() throws Exception {
		writePng(FRAMES + "a.png", Color.RED, 20, 10);
		writePng(FRAMES + "b.png", Color.BLUE, 20, 10);
		Gifjingling main = startMain();
		DragGridView gv = (DragGridView) main.findViewById(R.id.gv);
		assertEquals(2, gv.getAdapter().getCount());
		assertEquals(FRAMES + "a.png", gv.getAdapter().getItem(0));
		assertTrue(new File("/sdcard/Gifjingling/bak/").isDirectory());
		assertEquals("1", main.jishu);
		assertEquals("100", main.nresult0);
		assertTrue(new String(Files.readAllBytes(DATA.resolve("shared_prefs/yanchi.xml")), "UTF-8").contains("<string name=\"yanchi\">100</string>"));
	}
}
