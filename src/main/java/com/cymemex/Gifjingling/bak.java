/*
 * The list is filled once in onCreate from Gifjingling.bakpath. listItems holds the text shown and
 * paths holds the full file paths; both are kept in step so a tapped position indexes both. A tap
 * unzips that archive's files into Gifjingling.newpath, then finishes this screen and opens the
 * main one. The back button does the same without restoring. Errors while unpacking are only
 * printed, and the tap still leads back to the main screen.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the .bak files of the backup folder; tapping one unpacks its pictures into the frames
 * folder and goes back to the main screen.
 */
public class bak extends Activity {
	TabHost tabHost;
	RadioButton fan;
	ListView listView;
	/**
	 * Parallel to listItems: entry i is the file shown in row i.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bak);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab));
		tabHost.setCurrentTab(1);
		fan = (RadioButton) findViewById(R.id.fan);
		fan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToMain();
			}
		});
		// listFiles gives null when the folder is missing or unreadable; the list is then left
		// empty.
		File[] files = new File(Gifjingling.bakpath).listFiles();
		if (files != null) {
			// Sorted with file's comparator, the same order the file browsers use.
			Arrays.sort(files, file.comparator);
			for (File f : files) {
				if (f.isFile() && f.getName().endsWith(".bak")) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("fileName", f.getName());
					// Whole kilobytes, rounded down: 5000 bytes shows as 4KB.
					listItem.put("ItemText", "大小：" + f.length() / 1024 + "KB");
					listItems.add(listItem);
					paths.add(f.getPath());
				}
			}
		}
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new SimpleAdapter(this, listItems, R.layout.line, new String[] { "fileName", "ItemText" }, new int[] { R.id.text, R.id.size }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				restore(paths.get(position));
				backToMain();
			}
		});
	}

	/** Unpacks every file of the archive into the frames folder under its own name. */
	private void restore(String path) {
		try {
			ZipFile zip = new ZipFile(path);
			byte[] buffer = new byte[8192];
			for (Enumeration<ZipEntry> e = zip.getEntries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				InputStream in = zip.getInputStream(entry);
				// Only the last part of an entry's name is kept. Folders inside the archive are
				// flattened, and a later entry with the same name replaces an earlier one.
				FileOutputStream out = new FileOutputStream(Gifjingling.newpath + new File(entry.getName()).getName());
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishing first keeps this screen off the back stack behind the new main screen.
	 */
	private void backToMain() {
		finish();
		Intent intent = new Intent();
		intent.putExtra("myname", "这是从HelloActivity传过来的值");
		intent.setClass(bak.this, Gifjingling.class);
		startActivity(intent);
	}
}
