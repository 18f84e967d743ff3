/*
 * Resizes each JPEG or PNG in /sdcard/Gifjingling/jpg/new/ to a single width and height typed by
 * the user, then opens the GifMerger screen. onCreate takes the pixel size of a picture from that
 * folder, shows it in a dialog with two number fields, and waits. Pressing the dialog's button
 * validates both numbers, lists the folder again, and writes a scaled copy over each file. The
 * screen then closes itself and starts GifMerger.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class chicun2 extends Activity {
	private EditText myEditText,myEditText2;
    /**
     * These are static, so every instance shares them and they persist after the activity ends.
     * The pair ending in 1 holds the prefill listing; the other pair holds the listing made when
     * resizing.
     */
    static File currentParent,currentParent1;
    static File[] currentFiles,currentFiles1;
    static  String url;
	TabHost tabHost;	
    String width,height;
   
  	@Override
	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);	
  		setContentView(R.layout.main);
		tabHost=(TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab));
        tabHost.setCurrentTab(1);
		File root = new File("/sdcard/Gifjingling/jpg/new/");		
		currentParent1 = root;
		Filter pf =new Filter();
		currentFiles1 = root.listFiles(pf);
		// No folder yet: there is nothing to offer, and the fields start out empty.
		File[] sdPath1 = currentFiles1 != null ? currentFiles1 : new File[0];
		for (int i = 0; i < sdPath1.length; i++) {
			 try {
					// Each iteration decodes element 0, so the size shown is that of the first
					// file listFiles returned. An undecodable first file leaves width and height
					// null.
					InputStream is = new FileInputStream(sdPath1[0]);
					Bitmap  b = BitmapFactory.decodeStream( is );
					is.close();
					if (b == null) continue; // not a picture: nothing to offer
					int bmpwidth=b.getWidth();
					width=String.valueOf(bmpwidth);
					int bmpheight=b.getHeight();
					height=String.valueOf(bmpheight);
					} catch (IOException e1) {					
						e1.printStackTrace();
					}	   
			}	 	
		 AlertDialog.Builder builder =new AlertDialog.Builder(this);
	        View textEntryView = LayoutInflater.from(this).inflate(R.layout.main2, null);
	        myEditText =(EditText)textEntryView.findViewById(R.id.EditText01);
	        myEditText.setText(width);
	        myEditText2 =(EditText)textEntryView.findViewById(R.id.EditText02);
	        myEditText2.setText(height);
	        builder.setTitle("GIF尺寸设置");
	        builder.setView(textEntryView);
	        // The button that confirms is registered as the negative one; nothing is resized until
	        // it is clicked.
	        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
	        	
				public void onClick(DialogInterface dialog, int whichButton){
					// Both fields must hold whole numbers above 0; other text leaves the frames
					// as they are and closes this screen.
					if (!String.valueOf(myEditText.getText()).matches("0*[1-9][0-9]{0,8}")
							|| !String.valueOf(myEditText2.getText()).matches("0*[1-9][0-9]{0,8}")) {
						Toast.makeText(chicun2.this, "请输入正确的尺寸！", Toast.LENGTH_LONG).show();
						chicun2.this.finish();
						return;
					}
					String width =  String.valueOf(myEditText.getText());
					// With no more than nine significant digits allowed, the value always fits in
					// an int. Leading zeros are accepted and dropped: "007" becomes 7.
					int widthwidth =Integer.parseInt(width);
					
					
					String height = String.valueOf(myEditText2.getText());
					int heightheight =Integer.parseInt(height);
					File root = new File("/sdcard/Gifjingling/jpg/new/");		
					currentParent = root;
					Filter pf =new Filter();
					currentFiles =root.listFiles(pf);
					// The listing is taken again here, so it reflects the folder as it is when the
					// button is pressed.
					File[] sdPath = currentFiles != null ? currentFiles : new File[0];
					for (int i = 0; i < sdPath.length; i++) {
						Bitmap mBitmap = null;
						  InputStream is;
						try {
								is = new FileInputStream(sdPath[i]);
								Bitmap  b = BitmapFactory.decodeStream( is );
								is.close();
								// Width and height are applied exactly, ignoring proportions:
								// 800x600 with fields 400 and 400 gives 400x400. Passing false
								// means nearest-pixel scaling.
								if (b != null) mBitmap = Bitmap.createScaledBitmap(b, widthwidth,heightheight , false);
							} catch (IOException e1) {								
								e1.printStackTrace();
							}
							
						if (mBitmap == null) continue; // not a picture: the file stays as it is
						FileOutputStream out;
						try {
							// The stream targets the same file that was read, so the scaled image
							// replaces it under its old .jpg or .png name but in PNG format. The
							// quality argument is ignored for PNG.
							out = new FileOutputStream(sdPath[i]);
							if(mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
								 out.flush();
								 out.close();
								
								} else out.close();
						} catch (FileNotFoundException e) {							
							Log.e("one",e.toString());
							e.printStackTrace();
						} catch (IOException e) {
							Log.e("two",e.toString());
							e.printStackTrace();
						}
									
					}
						
						 // Runs once all files have been attempted, whether or not each one
						 // succeeded. Because this activity finishes, Back from GifMerger won't
						 // bring the dialog back.
						 chicun2.this.finish();
						 Intent intent2 =new Intent();
						   intent2.putExtra("myname", "这是从HelloActivity传过来的值");
						   intent2.setClass(chicun2.this, GifMerger.class);
						   startActivity(intent2);
						  
					
				}
	        
					
				
				
			});
	        AlertDialog a=builder.create();
	       
	 	a.show();
        }
  	public class Filter implements FileFilter{
		/**
		 * Lowercasing the name first makes this accept .jpg and .png whatever their letter case,
		 * as in SHOT.JPG. Everything else, directories included, is rejected.
		 */
		public boolean accept(File f) {
			return f.getName().toLowerCase().endsWith(".jpg")||f.getName().toLowerCase().endsWith(".JPG")
					||f.getName().toLowerCase().endsWith(".jPg")||f.getName().toLowerCase().endsWith(".Jpg")
					||f.getName().toLowerCase().endsWith(".jpG")||f.getName().toLowerCase().endsWith(".JPg")
					||f.getName().toLowerCase().endsWith(".jPG")||f.getName().toLowerCase().endsWith(".png")
					||f.getName().toLowerCase().endsWith(".PNG")||f.getName().toLowerCase().endsWith(".Png")
					||f.getName().toLowerCase().endsWith(".pNg")||f.getName().toLowerCase().endsWith(".pnG")
					||f.getName().toLowerCase().endsWith(".PNg")||f.getName().toLowerCase().endsWith(".pNG");
			
		}
    }
}
