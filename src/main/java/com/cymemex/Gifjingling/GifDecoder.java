/*
 * Runs as a thread: run reads the header, then walks the blocks. Each graphic control extension
 * sets the delay, disposal and transparency for the next image, and each image is LZW-decoded,
 * drawn onto one shared canvas and copied into a Bitmap at the end of a linked frame list.
 * getDelays sizes its array from frameCount, so the getters are meant to be read after the -1
 * callback.
 */
package com.cymemex.Gifjingling;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Parses a GIF (87a or 89a) on its own thread into a list of GifFrame, each a full picture of the
 * logical screen with its delay in milliseconds. The GifAction is told after each frame, and once
 * more (frameIndex -1) when parsing ends or fails.
 */
public class GifDecoder extends Thread {
	private static final int MAX_CODES = 4096;

	private InputStream in;
	private GifAction action;
	private boolean finished = false;

	private int width, height;
	private int[] gct;
	private int[] act;
	/**
	 * Full-screen ARGB pixels kept from frame to frame; each image is drawn over what earlier ones
	 * left.
	 */
	private int[] canvas;
	private int ix, iy, iw, ih;
	private boolean interlace;
	private boolean transparency = false;
	private int transIndex;
	private int delay = 0;
	private int dispose = 0;
	private int lastDispose = 0;
	private int lx, ly, lw, lh;
	/**
	 * Copy of the canvas taken before drawing a frame with disposal 3, and put back before the
	 * next frame is drawn.
	 */
	private int[] saved;

	private byte[] block = new byte[256];
	private boolean blocksEnded;

	private GifFrame gifFrame;
	private GifFrame lastFrame;
	private int frameCount;

	public GifDecoder(GifAction action) {
		this.action = action;
	}

	public void setGifImage(InputStream is) {
		in = is;
	}

	public void setGifImage(byte[] data) {
		in = new ByteArrayInputStream(data);
	}

	/** True once every frame of the file has been read. */
	public boolean parseOk() {
		return finished;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int[] getDelays() {
		int[] delays = new int[frameCount];
		GifFrame f = gifFrame;
		for (int i = 0; f != null; i++, f = f.nextFrame) {
			delays[i] = f.delay;
		}
		return delays;
	}

	public Bitmap getFrameImage(int n) {
		GifFrame f = gifFrame;
		for (int i = 0; f != null && i < n; i++) {
			f = f.nextFrame;
		}
		return f == null ? null : f.image;
	}

	public void run() {
		boolean ok;
		try {
			readHeader();
			readContents();
			ok = frameCount > 0;
		} catch (IOException e) {
			ok = false;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		finished = ok;
		// This is sent on failure too, with frameIndex -1, so a listener waiting for the end hears
		// of it.
		action.parseOk(ok, -1);
	}

	private int read() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	private int readShort() throws IOException {
		return read() | (read() << 8);
	}

	private int readBlock() throws IOException {
		int size = read();
		for (int n = 0; n < size; n++) {
			block[n] = (byte) read();
		}
		return size;
	}

	private void skipBlocks() throws IOException {
		while (readBlock() > 0) {
		}
	}

	private int[] readColorTable(int size) throws IOException {
		// Always 256 entries, so any 8-bit index is in range; entries past size stay 0, which is
		// transparent black.
		int[] table = new int[256];
		for (int i = 0; i < size; i++) {
			table[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
		}
		return table;
	}

	private void readHeader() throws IOException {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) read();
		}
		if (!id.startsWith("GIF")) {
			throw new IOException("not a GIF");
		}
		width = readShort();
		height = readShort();
		int packed = read();
		read(); // background colour index
		read(); // pixel aspect ratio
		if ((packed & 0x80) != 0) {
			// The size is 2 to the power n + 1 for the low three bits n: n = 7 gives 2 << 7 = 256
			// colours.
			gct = readColorTable(2 << (packed & 7));
		}
		canvas = new int[width * height];
	}

	private void readContents() throws IOException {
		while (true) {
			int code = read();
			// 0x2C starts an image, 0x21 an extension and 0x3B the trailer; zero bytes between
			// blocks are skipped.
			if (code == 0x2C) {
				readImage();
			} else if (code == 0x21) {
				if (read() == 0xF9) {
					readGraphicControl();
				} else {
					skipBlocks();
				}
			} else if (code == 0x3B) {
				return;
			} else if (code != 0) {
				throw new IOException("bad block " + code);
			}
		}
	}

	private void readGraphicControl() throws IOException {
		read(); // block size
		int packed = read();
		dispose = (packed & 0x1c) >> 2;
		transparency = (packed & 1) != 0;
		// The delay is stored in hundredths of a second: 10 becomes 100 ms.
		delay = readShort() * 10;
		transIndex = read();
		read(); // block terminator
	}

	private void readImage() throws IOException {
		ix = readShort();
		iy = readShort();
		iw = readShort();
		ih = readShort();
		int packed = read();
		interlace = (packed & 0x40) != 0;
		act = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : gct;
		if (act == null) {
			throw new IOException("no colour table");
		}
		byte[] pixels = decodeImageData();
		// When decoding stopped before the terminator, the remaining sub-blocks are skipped so
		// reading resumes at the next block.
		if (!blocksEnded) {
			skipBlocks();
		}
		drawFrame(pixels);
		GifFrame frame = new GifFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888), delay);
		if (gifFrame == null) {
			gifFrame = frame;
		} else {
			lastFrame.nextFrame = frame;
		}
		lastFrame = frame;
		frameCount++;
		lastDispose = dispose;
		lx = ix;
		ly = iy;
		lw = iw;
		lh = ih;
		// Control settings last for one image: a frame without its own extension gets no delay and
		// no transparency.
		transparency = false;
		delay = 0;
		dispose = 0;
		action.parseOk(true, frameCount);
	}

	/** Undoes the last frame as its disposal asks, then draws this frame's pixels on the canvas. */
	private void drawFrame(byte[] pixels) {
		if (lastDispose == 2) {
			for (int y = ly; y < Math.min(ly + lh, height); y++) {
				for (int x = lx; x < Math.min(lx + lw, width); x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (lastDispose == 3 && saved != null) {
			System.arraycopy(saved, 0, canvas, 0, canvas.length);
		}
		if (dispose == 3) {
			saved = canvas.clone();
		}
		// Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, then every 2nd from 1. For ih = 10 the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
		int pass = 1, step = 8, row = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				// This is a loop, not an if, because a short image can have passes with no rows:
				// ih = 3 goes from pass 2 straight to pass 3.
				while (row >= ih) {
					pass++;
					row = pass == 2 ? 4 : pass == 3 ? 2 : 1;
					step = pass == 2 ? 8 : pass == 3 ? 4 : 2;
				}
				line = row;
				row += step;
			}
			line += iy;
			if (line >= height) {
				continue;
			}
			int dx = line * width + ix;
			int end = Math.min(dx + iw, (line + 1) * width);
			for (int sx = i * iw; dx < end; dx++, sx++) {
				int index = pixels[sx] & 0xff;
				if (!transparency || index != transIndex) {
					canvas[dx] = act[index];
				}
			}
		}
	}

	/** LZW decoding of one image's data into colour indices. */
	private byte[] decodeImageData() throws IOException {
		int npix = iw * ih;
		byte[] pixels = new byte[npix];
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		int dataSize = read();
		// For dataSize 8, clear is 256, the end code is 257 and the first free code is 258; lower
		// codes are literal colour indices.
		int clear = 1 << dataSize;
		int eoi = clear + 1;
		int available = clear + 2;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int c = 0; c < clear; c++) {
			suffix[c] = (byte) c;
		}
		int oldCode = -1, first = 0, datum = 0, bits = 0, count = 0, bi = 0, top = 0, pi = 0;
		blocksEnded = false;
		while (pi < npix) {
			if (top == 0) {
				if (bits < codeSize) {
					if (count == 0) {
						count = readBlock();
						if (count == 0) {
							blocksEnded = true;
							break;
						}
						bi = 0;
					}
					// Codes are packed least significant bit first, so each new byte goes above
					// the bits already held.
					datum += (block[bi++] & 0xff) << bits;
					bits += 8;
					count--;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				// An end code, or a code past the next free one, stops decoding; pixels not
				// reached stay index 0.
				if (code > available || code == eoi) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					stack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// A code not yet in the table stands for the previous string plus that string's
				// first byte.
				if (code == available) {
					stack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					stack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[top++] = (byte) first;
				if (available < MAX_CODES) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					// The width grows once the next free code no longer fits: at available 512,
					// codes become 10 bits and the mask becomes 511 + 512 = 1023. Growth stops at
					// 12 bits.
					if ((available & codeMask) == 0 && available < MAX_CODES) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			pixels[pi++] = stack[--top];
		}
		return pixels;
	}
}
