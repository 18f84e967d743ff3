package com.cymemex.Gifjingling;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows a picture file as a thumbnail, decoded at most about 200 pixels wide.
 */
public class ESImageView extends ImageView {

	public ESImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, options.outWidth / 200);
		setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
