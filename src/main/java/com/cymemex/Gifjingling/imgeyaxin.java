/*
 * Previews the picture at the path in file2.yuanjiaourl and lets the user go back to file2 or copy
 * that picture over the path in Gifjingling.imgyaxin. If decoding fails, onCreate shows an error
 * dialog that returns to file2. The replace button shows a progress dialog and runs copyfile on a
 * worker thread. The thread reports its outcome to handler1 as MESSAGETYPE_01 or MESSAGETYPE_02,
 * and handler1 updates the screen on the main thread.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class imgeyaxin extends Activity 
{
	TabHost tabHost;
	 private RadioButton  mButton01, mButton02;
	ImageView imageView;
	Bitmap photoMark; 
	/**
	 * Set by the replace button before the worker starts, and dismissed by handler1 on both
	 * outcomes.
	 */
	private ProgressDialog progressDialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imge);
		
		tabHost=(TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup();
		 
		TabSpec Fitst=tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab);
		
		
		  
		 
		tabHost.addTab(Fitst);
		
		  
		tabHost.setCurrentTab(1);

         mButton01 = (RadioButton) findViewById(R.id.mButton01);
         mButton02 = (RadioButton) findViewById(R.id.mButton02);
         imageView = (ImageView) findViewById(R.id.ImageView199);
      
         try
         {
             String img = file2.yuanjiaourl;   
     		BitmapFactory.Options options = new BitmapFactory.Options(); 
     		// decodeFile returns null when the file is not a decodable image, so the getWidth call
     		// below throws NullPointerException and control reaches the error dialog.
     		Bitmap b = BitmapFactory.decodeFile(img, options); 
     		// The decoded picture is drawn onto a new ARGB_8888 bitmap of the same size, and the
     		// view shows that copy.
     		photoMark=Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888); 
     		Canvas canvasTemp = new Canvas(photoMark); 
     		canvasTemp.drawBitmap(b, 0, 0, null);
     		canvasTemp.save(Canvas.ALL_SAVE_FLAG); 
     		canvasTemp.restore(); 
     		imageView.setImageBitmap(photoMark); 
         }
         catch(Exception e)
         {					
				new AlertDialog.Builder(this)    
				.setTitle("错误报告！")                         
				.setMessage("对不起！您选择的文件非图片类型文件！请重新选择！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{                          
					public void onClick(DialogInterface dialog, int which)  
					{
						Intent intent = new Intent();
		 				intent.putExtra("myname", "这是从HelloActivity传过来的值");
		 				intent.setClass(imgeyaxin.this, file2.class);
		 				startActivity(intent);
		 				finish();
						
					}                      
				})
				.show();
         }
         
         mButton01.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {  
   				Intent intent = new Intent();
   				intent.putExtra("myname", "这是从HelloActivity传过来的值");
   				intent.setClass(imgeyaxin.this, file2.class);
   				startActivity(intent);
   				finish();
   			}
   		});
    	mButton02.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {  
    				
    				// The dialog stays up until handler1 receives one of the two message types
    				// from the thread below.
    				progressDialog = ProgressDialog.show(imgeyaxin.this, "温馨提示！","正在替换图片，请稍后...！");
 					new Thread()
 					{
 						public void run() 
 						{
 							{
 								try
 			         			{
 			                		 
 			             			File of= new File(file2.yuanjiaourl);
 			             			 File yf= new File(Gifjingling.imgyaxin);
 			                    //这里是调用copy函数了	   
 			                      copyfile(of,yf,true);
 			             		
 			                      			             		
 			                      	            		
 			                         }	   
 			            			catch(Exception e){
 			            				// The copy failed: the dialog goes and the failure is told.
 			            				handler1.sendEmptyMessage(MESSAGETYPE_02);
 			            				return;
 			            			}
 							}
 							// Reached whenever copyfile returned normally, including when it
 							// skipped the copy because the source failed its checks.
 							Message msg_listData = new Message();
 							msg_listData.what = MESSAGETYPE_01;
 							handler1.sendMessage(msg_listData);
 					}
 					}.start(); 
    			
    			}
    		});
		
		
		
	}
	
	/**
	 * Does nothing unless the source exists, is a regular file and is readable. If rewrite is
	 * true, an existing target is deleted first. A read or write error reaches the caller.
	 */
	public static void copyfile(File fromFile, File toFile, Boolean rewrite ) throws IOException
    {
     // If any of these checks fails, the method returns quietly, with no exception and no target
     // written.
     if(fromFile.exists()&&fromFile.isFile()&&fromFile.canRead())
     {
         if(!toFile.getParentFile().exists()){
     toFile.getParentFile().mkdirs();
         }
         // With rewrite false an existing target is not deleted, but the FileOutputStream below
         // still truncates it, so its old content is replaced either way.
         if (toFile.exists()){
      if(rewrite){
       toFile.delete();
      }
         }
   
         // Both streams are closed when the copy ends, also when it fails.
         try (FileInputStream fosfrom = new FileInputStream(fromFile);  
          FileOutputStream fosto = new FileOutputStream(toFile)) {
   
          byte bt[] = new byte[1024];   
          int c;  
          // read returns -1 at end of file, which ends the loop. Each pass writes only the c bytes
          // read, so a 2500-byte file goes out as 1024, 1024 and 452 bytes.
          while ((c = fosfrom.read(bt)) > 0) {   
        fosto.write(bt, 0, c); 
       } 
          }
         catch(Exception ex) 
         { 
          Log.e("readfile", ex.toString()); 
          // The error is logged under the readfile tag and then rethrown, so the worker thread
          // still catches it and sends MESSAGETYPE_02.
          throw ex;
         } 
     }
   }
	/**
	 * Created with the activity on the main thread, so messages from the worker are handled there,
	 * where dialogs, toasts and activity starts are allowed.
	 */
	private Handler handler1 = new Handler() {
	public void handleMessage(Message msg) {   
		switch (msg.what)
		{
			case MESSAGETYPE_01 :
			progressDialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra("myname", "这是从HelloActivity传过来的值");
			// On success, Gifjingling opens and this screen closes; the toast still uses this
			// activity as its context.
			intent.setClass(imgeyaxin.this, Gifjingling.class);
			startActivity(intent);
			finish();
		 Toast.makeText(imgeyaxin.this, "替换成功！",Toast.LENGTH_LONG).show();

		break;
			case MESSAGETYPE_02 :
			progressDialog.dismiss();
			// On failure the activity stays open, so the user can retry the replace or go back.
			Toast.makeText(imgeyaxin.this, "替换失败！",Toast.LENGTH_LONG).show();
			break;
		}
		
		        
		}
		
		
		};
	
	
	/**
	 * Message codes shared by the worker thread and handler1: 1 means the copy returned normally,
	 * 2 means it threw.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
 
	
	
	
}
