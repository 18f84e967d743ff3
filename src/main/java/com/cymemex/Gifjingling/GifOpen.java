/*
 * Everything happens in onCreate. The file at ListOk.gifuri is read and handed to the view, then
 * the same path goes to Processing with this screen's handler; a message with what = 3 from it is
 * only logged.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

/**
 * Shows the GIF chosen in ListOk and splits it into PNG frames through Processing.
 */
public class GifOpen extends Activity {
	private static final String tag = GifOpen.class.getSimpleName();
	private GifView gifView;
	TabHost tabHost;
	RadioButton fan;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				AbenLog.i(tag, "GIF分解完成：" + ListOk.gifuri);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piay);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab));
		tabHost.setCurrentTab(1);
		fan = (RadioButton) findViewById(R.id.fan);
		fan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fan button just closes this screen.
				finish();
			}
		});
		gifView = (GifView) findViewById(R.id.gifView);
		// WAIT_FINISH shows nothing until every frame is decoded.
		gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
		gifView.setGifImage(Gifplay.readFromSD(ListOk.gifuri));
		String result = new Processing(this, handler).makeImage(ListOk.gifuri, null);
		// Only a result starting with 文件 is shown to the user; other results pass silently.
		if (result.startsWith("文件")) {
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
	}
}
