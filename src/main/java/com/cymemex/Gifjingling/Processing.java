/*
 * Starts a SeparateGifTask that splits an existing GIF into images in a per-file folder on
 * external storage, with results going to the Handler it is given. makeImage returns the original
 * path with _new added before its extension, or a message string when the path is empty or the
 * file is missing.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class Processing {

	private Activity context;
	private Handler mHandler;
	private String oldGifPath;
	private String newGifPath;
	private String sdPath;
	ProgressDialog progressDialog;
	String filepath;
	private SeparateGifTask separateGifTask;
	Bitmap drawBitmap;

    public Processing(Activity context, Handler mHandler ){
    	// reDefault clears every listed field first, so only the context and handler assigned
    	// after it survive.
    	reDefault();
		this.context = context;
		this.mHandler = mHandler;

    }
    public void reDefault() {
		this.context = null;
		this.mHandler = null;
		this.oldGifPath = null;
		this.newGifPath = null;
		this.separateGifTask = null;
	}
	public String makeImage(String filepath,Bitmap drawBitmap) {
		oldGifPath=filepath;
		// For example, /sdcard/a.gif becomes /sdcard/a_new.gif; replace changes every occurrence
		// of .gif in the path.
		newGifPath=oldGifPath == null ? null : oldGifPath.replace(".gif", "_new.gif");
		this.drawBitmap=drawBitmap;
		if (oldGifPath != null && oldGifPath.length() > 0) {

			File gifFile = new File(oldGifPath);
			if(gifFile.exists()){

			// The folder name comes from ListOk.JPGuri, which holds the name of the file last
			// tapped in that list.
			sdPath = Environment.getExternalStorageDirectory()
			+ "/Gifjingling/jpg/"+ListOk.JPGuri+"/";
			String savePath =sdPath + File.separator;
			new File(sdPath).mkdirs();

			// 开始分割
			separateGifTask = new SeparateGifTask(gifFile,
					savePath, context);
			separateGifTask.setOutHandler(mHandler);
			separateGifTask.start();
			}else{
				// On failure the return value is a message rather than a path, so callers get a
				// string either way.
				newGifPath = "文件：" + oldGifPath+ "不存在！";
				return newGifPath;

			}

		} else
			newGifPath = "文件路径不能为空";
		return newGifPath;
	}
}
