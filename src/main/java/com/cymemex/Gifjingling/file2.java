/*
 * show is the only place that changes folder. It lists the folder through file.Filter and sorts
 * with file.comparator; only when listing succeeds does it swap currentParent and currentFiles and
 * rebuild the rows. The rows map by position into currentFiles. The up button climbs one level but
 * stops at external storage, and the back button finishes and starts the main screen. Picking a
 * file stores its path in yuanjiaourl before imgeyaxin starts.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the picture that replaces a frame: browses external storage with file's filter and
 * order; tapping a picture keeps its path in yuanjiaourl and opens imgeyaxin.
 */
public class file2 extends Activity {
	/**
	 * Static: it outlives this activity and holds the last file picked.
	 */
	static String yuanjiaourl;
	TabHost tabHost;
	RadioButton fan, sh;
	ListView listView;
	TextView textView;
	File currentParent;
	File[] currentFiles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file2);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab));
		tabHost.setCurrentTab(1);
		fan = (RadioButton) findViewById(R.id.fan);
		fan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				Intent intent = new Intent();
				intent.putExtra("myname", "这是从HelloActivity传过来的值");
				intent.setClass(file2.this, Gifjingling.class);
				startActivity(intent);
			}
		});
		sh = (RadioButton) findViewById(R.id.sh);
		sh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// File.equals compares paths, so going up stops exactly at the storage root.
				if (!currentParent.equals(Environment.getExternalStorageDirectory())) {
					show(currentParent.getParentFile());
				}
			}
		});
		listView = (ListView) findViewById(R.id.list);
		textView = (TextView) findViewById(R.id.path);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes currentFiles, which matches the rows because show replaces
				// both together.
				if (currentFiles[position].isDirectory()) {
					show(currentFiles[position]);
				} else {
					yuanjiaourl = currentFiles[position].getPath();
					Intent intent = new Intent();
					intent.putExtra("myname", "这是从HelloActivity传过来的值");
					intent.setClass(file2.this, imgeyaxin.class);
					startActivity(intent);
					// Finishing after the start keeps this picker off the back stack.
					finish();
				}
			}
		});
		show(Environment.getExternalStorageDirectory());
	}

	private void show(File folder) {
		File[] files = folder.listFiles(new file.Filter());
		// An unreadable folder leaves the current listing and path shown as they were.
		if (files == null) {
			return;
		}
		Arrays.sort(files, file.comparator);
		currentParent = folder;
		currentFiles = files;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (File f : files) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Folders get a fixed icon file under /sdcard; files use their own path as the image.
			map.put("image", f.isDirectory() ? "/sdcard/Gifjingling/cache/folder.png" : f.getPath());
			map.put("title", f.getName());
			items.add(map);
		}
		textView.setText("当前路径为：" + folder.getPath());
		listView.setAdapter(new SimpleAdapter(this, items, R.layout.line, new String[] { "image", "title" }, new int[] { R.id.icon, R.id.text }));
	}
}
