package com.cymemex.Gifjingling;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * An ImageView that shows a picture file as a thumbnail, decoded at most about 200 pixels wide,
 * and nothing for a path that is not a file (such a path is not opened at all).
 */
public class ESImageView extends ImageView {

	public ESImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String path) {
		if (!new File(path).isFile()) {
			setImageDrawable(null);
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, options.outWidth / 200);
		setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
