package com.cymemex.Gifjingling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an animated GIF: the bytes are parsed by GifDecoder and the frames are then shown in
 * turn, each for its own delay, over and over.
 */
public class GifView extends ImageView implements GifAction {

	public enum GifImageType {
		/** Nothing is shown until the whole file has been parsed. */
		WAIT_FINISH
	}

	private GifDecoder gifDecoder;
	private GifImageType imageType = GifImageType.WAIT_FINISH;
	private int current;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable showNext = new Runnable() {
		public void run() {
			setImageBitmap(gifDecoder.getFrameImage(current));
			int delay = gifDecoder.getDelays()[current];
			current = (current + 1) % gifDecoder.getFrameCount();
			if (gifDecoder.getFrameCount() > 1) {
				handler.postDelayed(this, Math.max(delay, 20));
			}
		}
	};

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	public void setGifImage(byte[] gif) {
		handler.removeCallbacks(showNext);
		if (gif == null) {
			return;
		}
		gifDecoder = new GifDecoder(this);
		gifDecoder.setGifImage(gif);
		gifDecoder.start();
	}

	public void parseOk(boolean parseStatus, int frameIndex) {
		if (imageType == GifImageType.WAIT_FINISH && parseStatus && frameIndex == -1) {
			current = 0;
			handler.post(showNext);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(showNext);
		super.onDetachedFromWindow();
	}
}
