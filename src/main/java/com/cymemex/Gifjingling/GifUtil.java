package com.cymemex.Gifjingling;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Encodes pictures into an animated GIF that loops for ever, each frame shown for delay
 * milliseconds. The screen takes the first picture's size. When encoding fails, no file is left at path.
 */
public class GifUtil {

	public void Encode(String path, Bitmap[] bitmaps, int delay) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			GifEncoder encoder = new GifEncoder(out, bitmaps[0].getWidth(), bitmaps[0].getHeight(), 0);
			ImageOptions options = new ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS);
			for (Bitmap bitmap : bitmaps) {
				int width = bitmap.getWidth();
				int[] rgb = new int[width * bitmap.getHeight()];
				bitmap.getPixels(rgb, 0, width, 0, 0, width, bitmap.getHeight());
				encoder.addImage(rgb, width, options);
			}
			encoder.finishEncoding();
		} catch (Exception e) {
			// A frame that did not decode, no frame at all or a write error: no GIF is left behind.
			e.printStackTrace();
			new File(path).delete();
		}
	}
}
