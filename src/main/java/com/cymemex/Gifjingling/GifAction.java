package com.cymemex.Gifjingling;

/**
 * Told by GifDecoder as it reads: once for each frame read, and once more when parsing ends or
 * fails (frameIndex -1).
 */
public interface GifAction {
	public void parseOk(boolean parseStatus, int frameIndex);
}
