/*
 * Shows a one-tab screen that plays a GIF read from a fixed path on external storage, with a radio
 * button that closes this screen and opens Gifjingling. onCreate wires up the tab host, the back
 * button and the GifView in that order. readFromSD loads the whole file into a byte array, and
 * onCreate hands that array to the view.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Gifplay extends Activity {

	private GifView gifView;
	TabHost tabHost;
	RadioButton fan;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piay);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id needs setup() before addTab can be called on it.
		tabHost.setup();
		// 添加一个标签
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(
				R.id.main_tab));
		tabHost.setCurrentTab(1);
		fan = (RadioButton) findViewById(R.id.fan);
		fan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// finish() only marks this activity for closing, so the rest of the handler still
				// runs and starts Gifjingling.
				finish();
				Intent intent = new Intent();
				intent.putExtra("myname", "这是从HelloActivity传过来的值");
				// 跳转的View
				intent.setClass(Gifplay.this, Gifjingling.class);
				startActivity(intent);

			}

		});
		gifView = (GifView) findViewById(R.id.gifView);
		gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);

		// 设置播放gif图片所使用的资源文件
		gifView.setGifImage(readFromSD("/sdcard/Gifjingling/gif/gif_new.gif"));
	}

	/**
	 * Returns null when the file does not exist or when opening or reading it throws. Otherwise it
	 * returns a buffer sized from available() and filled by one read call.
	 */
	public static byte[] readFromSD(String path) {
		byte[] data = null;
		BufferedInputStream bis = null;
		InputStream in = null;
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			in = new FileInputStream(file);
			bis = new BufferedInputStream(in);
			data = new byte[bis.available()];
			bis.read(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			data = null;
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		} finally {
			if (in != null) {
				try {
					// Closing the buffered wrapper also closes the FileInputStream it wraps.
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
}
