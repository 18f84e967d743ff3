/*
 * Scans external storage for GIF files in a background task while a progress dialog shows, then
 * opens ListOk and closes itself. Found files are collected into the static txtList, which each
 * onCreate replaces with a new empty list.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GifSplitWizard extends Activity {
	TabHost tabHost;
	
	/**
	 * Static, so the list outlives this activity and other classes can read it.
	 */
	static List<File> txtList ;
	private ProgressDialog dialog;
	private AsyncTask<Integer, Integer, String[]> scan;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Toast.makeText(this, "吾爱破解论坛 By:ExampleUser", Toast.LENGTH_LONG).show();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A")
				.setContent(R.id.main_tab));
		tabHost.setCurrentTab(1);

		txtList=new ArrayList<File>();
		scan = new AsyncTask<Integer, Integer, String[]>(){
	
			@Override
			protected void onPreExecute(){
				dialog = ProgressDialog.show(GifSplitWizard.this, "","正在扫描SD卡,请稍候....");
				super.onPreExecute();
	    	}
			
			protected String[] doInBackground(Integer... params){
	    		// When storage is not mounted nothing is scanned, but onPostExecute still runs and
	    		// opens ListOk with an empty list.
	    		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					GetFiles(Environment.getExternalStorageDirectory());
	    		}
	    		return null;
	    	}
					
			protected void onPostExecute(String[] result){
	            dialog.dismiss();
	            Toast.makeText(GifSplitWizard.this,"扫描完毕", Toast.LENGTH_LONG).show();
	            Intent in=new Intent();
	            in.setClass(GifSplitWizard.this,ListOk.class);
	            startActivity(in);
	            finish();
	            super.onPostExecute(result);
	    	}
		}.execute(0);
	}

	/** A scan still running goes with this screen, its dialog too; none of its results arrive. */
	@Override
	protected void onDestroy() {
		if (dialog != null) dialog.dismiss();
		scan.cancel(true);
		super.onDestroy();
	}
	
	/**
	 * Depth-first walk. listFiles returns null for unreadable paths, which are skipped, and files
	 * are added in listing order.
	 */
	public void GetFiles(File filePath)
	{
		File[] files = filePath.listFiles();		
		if(files==null)	return;
		for (int i = 0; i < files.length; i++) {
			// Directories are descended before the name test, so a folder named "x.gif" is
			// searched, not added.
			if (files[i].isDirectory())
				GetFiles(files[i]);
			
			else if(files[i].getName().toLowerCase().endsWith(".gif")) {
				txtList.add(files[i]);
			}
		}		
	
	}
	
}
