/*
 * Writes GIF files byte by byte into gif and decodes them, so each test ties one decoding rule to
 * exact input. header, control and image append their parts in file order. image encodes pixels
 * through code, which shares the bits/nbits buffer. A test calls them in the order a GIF needs and
 * ends with 0x3B.
 */
package com.cymemex.Gifjingling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;

/** The decoding rules that splitting and playing rest on, on GIFs written byte by byte. */
public class GifDecoderTest extends AppTestBase {
	static final int[] PALETTE = { 0xFF000000, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF };

	ByteArrayOutputStream gif = new ByteArrayOutputStream();
	int bits, nbits;

	void bytes(int... values) {
		for (int v : values) {
			gif.write(v);
		}
	}

	void colors(int[] palette) {
		for (int c : palette) {
			bytes(channel(c, 16), channel(c, 8), channel(c, 0));
		}
	}

	static int channel(int c, int shift) {
		return (c >> shift) & 0xff;
	}

	void header(int width, int height) {
		gif.write("GIF89a".getBytes(), 0, 6);
		// Sizes go out as one low byte and a zero high byte, so they must stay under 256; 0x81
		// announces the 4-entry global table that follows.
		bytes(width, 0, height, 0, 0x81, 0, 0);
		colors(PALETTE);
	}

	void control(int dispose, boolean transparent, int delayCs, int transIndex) {
		// Disposal sits in bits 2–4 and the transparency flag in bit 0; the delay counts
		// hundredths of a second.
		bytes(0x21, 0xF9, 4, (dispose << 2) | (transparent ? 1 : 0), delayCs, 0, transIndex, 0);
	}

	/** An image of 4-colour indices, LZW-coded as literals with a clear code before every two. */
	void image(int x, int y, int w, int h, boolean interlace, int[] localPalette, int... indices) {
		bytes(0x2C, x, 0, y, 0, w, 0, h, 0, (interlace ? 0x40 : 0) | (localPalette != null ? 0x81 : 0));
		if (localPalette != null) {
			colors(localPalette);
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (int i = 0; i < indices.length; i++) {
			// Minimum code size 2 makes 4 the clear code, 5 the end code and codes 3 bits wide; a
			// clear before each pair lets only entry 6 be added, so no code ever needs a fourth
			// bit.
			if (i % 2 == 0) {
				code(data, 4);
			}
			code(data, indices[i]);
		}
		code(data, 5);
		if (nbits > 0) {
			data.write(bits);
		}
		bits = nbits = 0;
		// The coded data goes out as a single sub-block whose length is one byte, so it must stay
		// under 256 bytes.
		bytes(2, data.size());
		gif.write(data.toByteArray(), 0, data.size());
		bytes(0);
	}

	void code(ByteArrayOutputStream data, int code) {
		// Codes pack least significant bit first: 4 then 1 gives 4 | 1 << 3 = 12 with 6 bits held,
		// and a byte is written only once 8 are ready.
		bits |= code << nbits;
		nbits += 3;
		while (nbits >= 8) {
			data.write(bits & 0xff);
			bits >>= 8;
			nbits -= 8;
		}
	}

	static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	@Test
	public void interlacedRowsAndLocalColourTable() throws Exception {
		header(1, 5);
		int[] local = { 0xFFFFFFFF, 0xFF808080, 0xFF00FFFF, 0xFFFF00FF };
		// Rows come in the order 0, 4, 2, 1, 3.
		image(0, 0, 1, 5, true, local, 0, 0, 2, 1, 3);
		bytes(0x3B);
		GifDecoder d = decode(gif.toByteArray());
		assertEquals(1, d.getFrameCount());
		// Data rows 0, 4, 2, 1, 3 take indices 0, 0, 2, 1, 3, so rows 0 to 4 hold 0, 1, 2, 3, 0.
		assertArrayEquals(new int[] { local[0], local[1], local[2], local[3], local[0] }, pixels(d.getFrameImage(0)));
	}

	@Test
	public void transparencyDisposalAndDelays() throws Exception {
		header(2, 1);
		control(1, false, 0, 0);
		image(0, 0, 2, 1, false, null, 1, 1);
		control(2, true, 5, 3);
		image(0, 0, 2, 1, false, null, 3, 2);
		control(3, false, 0, 0);
		image(0, 0, 1, 1, false, null, 2);
		image(1, 0, 1, 1, false, null, 1);
		bytes(0x3B);
		GifDecoder d = decode(gif.toByteArray());
		assertEquals(4, d.getFrameCount());
		// A transparent pixel keeps what was under it.
		assertArrayEquals(new int[] { PALETTE[1], PALETTE[2] }, pixels(d.getFrameImage(1)));
		// Disposal 2 clears the last frame's area first.
		assertArrayEquals(new int[] { PALETTE[2], 0 }, pixels(d.getFrameImage(2)));
		// Disposal 3 puts back what was there before that frame.
		assertArrayEquals(new int[] { 0, PALETTE[1] }, pixels(d.getFrameImage(3)));
		// Delay byte 5 reads back as 50 ms; frame 3 has no control block and gets 0.
		assertArrayEquals(new int[] { 0, 50, 0, 0 }, d.getDelays());
	}

	@Test
	public void largeManyColouredPictureSurvivesEncodeAndDecode() throws Exception {
		Bitmap picture = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
		Random random = new Random(1);
		int[] colors = new int[120 * 100];
		for (int i = 0; i < colors.length; i++) {
			// 8 × 8 × 4 levels make at most 256 colours, one GIF table's worth, so pixels can come
			// back exact; seed 1 fixes the picture for every run.
			colors[i] = 0xFF000000 | (random.nextInt(8) * 32 << 16) | (random.nextInt(8) * 32 << 8) | random.nextInt(4) * 64;
		}
		picture.setPixels(colors, 0, 120, 0, 0, 120, 100);
		new GifUtil().Encode("/sdcard/big.gif", new Bitmap[] { picture }, 100);
		GifDecoder d = decode("/sdcard/big.gif");
		assertArrayEquals(colors, pixels(d.getFrameImage(0)));
	}

	@Test
	public void truncatedFileFailsParsing() throws Exception {
		// Starts true, so a false can only come from the callback, which is read after join.
		final boolean[] status = { true };
		GifDecoder d = new GifDecoder(new GifAction() {
			public void parseOk(boolean parseStatus, int frameIndex) {
				status[0] = parseStatus;
			}
		});
		d.setGifImage("GIF89a".getBytes());
		d.start();
		d.join();
		assertFalse(status[0]);
		assertFalse(d.parseOk());
	}
}
