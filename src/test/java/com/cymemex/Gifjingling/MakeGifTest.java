/*
 * Follows both ways of making a GIF from the frames in FRAMES. ivThought leads through chicun2's
 * size dialog to GifMerger, which writes /sdcard/Gifjingling/gif/gif_new.gif and then shows
 * Gifplay. ivSleep asks for a file name and goes through chicun to GifMerger2, which writes that
 * file under /sdcard. Each test writes its frames, walks the screens with follow and waits for the
 * merger to finish before decoding the output with GifDecoder; the gate test sets a balance of -1
 * first.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MakeGifTest extends AppTestBase {

	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE };

	/**
	 * Frame i gets COLORS[i], so n may be at most 4; 40×20 is the size the dialog later suggests.
	 */
	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			writePng(FRAMES + "f" + i + ".png", COLORS[i], 40, 20);
		}
	}

	/** Types the size into chicun/chicun2's dialog and confirms it. */
	static void size(String width, String height) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditText01)).setText(width);
		((EditText) dialog.findViewById(R.id.EditText02)).setText(height);
		// In both size dialogs the negative button confirms.
		press(DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void previewMakesScaledGifInGridOrderWithStoredDelay() throws Exception {
		frames(3);
		Gifjingling main = startMain();
		main.findViewById(R.id.ivMusic).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditText01)).setText("200");
		press(DialogInterface.BUTTON_NEGATIVE);
		main = mainFrom(main);
		main.findViewById(R.id.ivThought).performClick();
		chicun2 sizer = follow(main, chicun2.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("40", ((EditText) dialog.findViewById(R.id.EditText01)).getText().toString());
		assertEquals("20", ((EditText) dialog.findViewById(R.id.EditText02)).getText().toString());
		// 10×6 is smaller than the 40×20 frames, so every frame must be scaled; pixel (5,3) lies
		// in its middle.
		size("10", "6");
		final GifMerger merger = follow(sizer, GifMerger.class);
		waitFor(() -> merger.isFinishing());
		GifDecoder gif = decode("/sdcard/Gifjingling/gif/gif_new.gif");
		assertEquals(3, gif.getFrameCount());
		for (int i = 0; i < 3; i++) {
			Bitmap frame = gif.getFrameImage(i);
			assertEquals(10, frame.getWidth());
			assertEquals(6, frame.getHeight());
			assertEquals(COLORS[i], frame.getPixel(5, 3));
			// The 200 typed into the ivMusic dialog reaches every frame and reads back in
			// milliseconds.
			assertEquals(200, gif.getDelays()[i]);
		}
		final Gifplay player = follow(merger, Gifplay.class);
		final ImageView view = (ImageView) player.findViewById(R.id.gifView);
		waitFor(() -> view.getDrawable() != null);
		player.findViewById(R.id.fan).performClick();
		assertNotNull(mainFrom(player));
	}

	@Test
	public void namedGifIsSavedUnderSdcard() throws Exception {
		frames(2);
		Gifjingling main = startMain();
		main.findViewById(R.id.ivSleep).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("test.gif", ((EditText) dialog.findViewById(R.id.EditText01)).getText().toString());
		((EditText) dialog.findViewById(R.id.EditText01)).setText("mine.gif");
		press(DialogInterface.BUTTON_NEGATIVE);
		// The name goes into the static Gifjingling.url with /sdcard/ in front.
		assertEquals("/sdcard/mine.gif", Gifjingling.url);
		chicun sizer = follow(main, chicun.class);
		size("40", "20");
		final GifMerger2 merger = follow(sizer, GifMerger2.class);
		waitFor(() -> merger.isFinishing());
		assertEquals("图片合成成功，已保存至：/sdcard/mine.gif", ShadowToast.getTextOfLatestToast());
		GifDecoder gif = decode("/sdcard/mine.gif");
		assertEquals(2, gif.getFrameCount());
		// Frame 1 being green (COLORS[1]) shows that the frames keep their order.
		assertEquals(Color.GREEN, gif.getFrameImage(1).getPixel(0, 0));
		mainFrom(merger);
	}

	@Test
	public void unregisteredGateRefusesMoreThanThreeFrames() throws Exception {
		YoumiPointsManager.setPoints(-1);
		frames(4);
		Gifjingling main = startMain();
		main.findViewById(R.id.ivThought).performClick();
		chicun2 sizer = follow(main, chicun2.class);
		size("40", "20");
		GifMerger merger = follow(sizer, GifMerger.class);
		// With four frames and a balance of -1, the merger shows this dialog instead of merging.
		assertTrue(shadowMessage().startsWith("未注册版本"));
		int shown = YoumiOffersManager.offersShown;
		press(DialogInterface.BUTTON_NEGATIVE);
		// The negative button calls showOffers once, which the static counter records.
		assertEquals(shown + 1, YoumiOffersManager.offersShown);
		assertTrue(merger.isFinishing());
		assertFalse(new File("/sdcard/Gifjingling/gif/gif_new.gif").exists());

		// The balance is still -1, so making three frames here shows that the gate holds back only
		// more than three.
		new File(FRAMES).listFiles()[0].delete();
		final GifMerger three = launch(GifMerger.class, null);
		waitFor(() -> three.isFinishing());
		assertEquals(3, decode("/sdcard/Gifjingling/gif/gif_new.gif").getFrameCount());
	}

	@Test
	public void sizeThatIsNoNumberIsRefusedAndNoFolderOffersNoSize() throws Exception {
		frames(1);
		Gifjingling main = startMain();
		main.findViewById(R.id.ivThought).performClick();
		chicun2 sizer = follow(main, chicun2.class);
		size("", "6");
		assertEquals("请输入正确的尺寸！", ShadowToast.getTextOfLatestToast());
		assertTrue(sizer.isFinishing());
		// The frame keeps its 40-pixel width: a refused size resizes nothing.
		assertEquals(40, BitmapFactory.decodeFile(new File(FRAMES).listFiles()[0].getPath()).getWidth());

		deleteTree(new File(FRAMES));
		launch(chicun2.class, null);
		// With no frame folder there is no size to suggest, so the width field starts empty.
		assertEquals("", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditText01)).getText().toString());
	}

	@Test
	public void frameThatIsNoPictureIsKeptAndTheFailureIsTold() throws Exception {
		byte[] text = "no picture".getBytes();
		Files.write(Paths.get(FRAMES + "bad.png"), text);
		Files.createDirectories(Paths.get("/sdcard/Gifjingling/gif"));
		Files.write(Paths.get("/sdcard/Gifjingling/gif/gif_new.gif"), text);
		Gifjingling main = startMain();
		main.findViewById(R.id.ivThought).performClick();
		chicun2 sizer = follow(main, chicun2.class);
		size("10", "6");
		final GifMerger merger = follow(sizer, GifMerger.class);
		waitFor(() -> merger.isFinishing());
		assertEquals("图片合成失败！", ShadowToast.getTextOfLatestToast());
		// A failed merge also removes the gif_new.gif left from before, and the frame's bytes stay
		// as they were.
		assertFalse(new File("/sdcard/Gifjingling/gif/gif_new.gif").exists());
		assertArrayEquals(text, Files.readAllBytes(new File(FRAMES).listFiles()[0].toPath()));

		main = startMain();
		main.findViewById(R.id.ivSleep).performClick();
		// Pressing the negative button keeps the suggested test.gif name.
		press(DialogInterface.BUTTON_NEGATIVE);
		chicun namedSizer = follow(main, chicun.class);
		size("10", "6");
		final GifMerger2 named = follow(namedSizer, GifMerger2.class);
		waitFor(() -> named.isFinishing());
		assertEquals("图片合成失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(new File("/sdcard/test.gif").exists());
	}

	static String shadowMessage() {
		return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
