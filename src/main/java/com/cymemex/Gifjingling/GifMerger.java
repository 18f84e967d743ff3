/*
 * Builds a GIF from the still images in a fixed folder and then opens a player screen. onCreate
 * lists the image files and sorts them by name. If the points balance is below zero and more than
 * three entries are found, it only shows a dialog that ends the screen. Otherwise it reads the
 * frame delay from a preferences XML file, shows a progress dialog and starts a worker thread.
 * That thread decodes each image into the static bitmaps array, passes the array and the delay to
 * GifUtil.Encode, and reports through mHandler, which on the main thread closes the dialog and
 * either starts Gifplay or shows a failure toast.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class GifMerger extends Activity {
	TabHost tabHost;
	ProgressDialog progressDialog ;
	/**
	 * Static, so these listing results are shared by every instance of this activity and replaced
	 * by each new listing.
	 */
	static File[] currentFiles;
	 static File currentParent = null;
	 static Bitmap[] bitmaps = null;
	String nresult0;
	/**
	 * Parsed in onCreate before getGif starts the thread that passes it to Encode.
	 */
	int delay;
	private String newGifPath;
	Boolean isSuccess =false;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {	
    	super.onCreate(savedInstanceState);
    	YoumiOffersManager.init(this, Gifjingling.id,Gifjingling.ms);
    	setContentView(R.layout.main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A")
				.setContent(R.id.main_tab));
		tabHost.setCurrentTab(1);

    	 File root=new File(Gifjingling.newpath);	
			currentParent=root;
			Filter pf = new Filter();
			// Keeps files ending in .jpg or .png and also every subdirectory, so the count checked
			// below includes folders.
			currentFiles = root.listFiles(pf);
			File[] sdPath = currentFiles;
			// Directories come first, then names compared without case; "10.jpg" sorts before
			// "2.jpg", and this order becomes the frame order.
			Arrays.sort(sdPath, comparator);
			//注册
			if (YoumiPointsManager.queryPoints(this) < 0){
				// With a negative balance, more than three entries stops here: both buttons end
				// the activity, one after opening the offers screen, so no GIF is built.
				if(sdPath.length > 3){
				 new AlertDialog.Builder(this)
			     .setTitle("温馨提示！")
			     .setMessage("未注册版本使用此功能小图片（您只能用3张）不能大于3张，如果您的图片超过3张请注册，注册后无限制图片数量您的积分为："+YoumiPointsManager.queryPoints(this))
			     .setPositiveButton("返回减少图片", new DialogInterface.OnClickListener() {  
		             public void onClick(DialogInterface dialog, int whichButton){  
		                      GifMerger.this.finish();  
		                     }  
		                 })
		         .setNegativeButton("我要免费注册！", new DialogInterface.OnClickListener() {
		             @Override
		             public void onClick(DialogInterface dialog, int which) {
		            	 YoumiOffersManager.showOffers(GifMerger.this, 0);
		            	 Toast.makeText(GifMerger.this, "积分达到100成功注册！", Toast.LENGTH_LONG).show();
		            	 GifMerger.this.finish();  
		             }
		         })
		         .show();	
				}else{
					String text0 = getString(); //获取文本值
				  // The opening tag is 22 characters long, so a tag at index 50 puts the value at
				  // 72, running up to the first closing string tag in the text; that tag must
				  // close this entry.
				  int leng0 = "<string name=\"yanchi\">".length();
					int start0 = text0.indexOf("<string name=\"yanchi\">") + leng0;
					int end0 = text0.indexOf("</string>");		 
				nresult0 = text0.substring(start0, end0);
			// The text between the tags must be a plain integer such as "200", or valueOf throws
			// NumberFormatException.
			delay = Integer.valueOf(nresult0);
			File framesDir = new File(Gifjingling.newpath);
			if (!framesDir.exists())
				framesDir.mkdirs();
			File gifDir = new File("/sdcard/Gifjingling/gif/");
			if (!gifDir.exists())
				gifDir.mkdirs();

			
        	// Stays up until mHandler dismisses it, on either outcome.
        	progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在处理图片，请稍等。");
			progressDialog.show();	
					getGif();
				}
			}else{
				// Same parsing and setup as the branch above, taken when the balance is zero or
				// more, with no limit on entry count.
				String text0 = getString(); //获取文本值
				  int leng0 = "<string name=\"yanchi\">".length();
					int start0 = text0.indexOf("<string name=\"yanchi\">") + leng0;
					int end0 = text0.indexOf("</string>");		 
				nresult0 = text0.substring(start0, end0);
			delay = Integer.valueOf(nresult0);
			File framesDir = new File(Gifjingling.newpath);
			if (!framesDir.exists())
				framesDir.mkdirs();
			File gifDir = new File("/sdcard/Gifjingling/gif/");
			if (!gifDir.exists())
				gifDir.mkdirs();

			
         	progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在处理图片，请稍等。");
			progressDialog.show();	
					getGif();
			}	
    } 
    
    public void getGif(){
    	 // Decoding and encoding run off the main thread, and their result comes back only as a
    	 // message to mHandler.
    	 new Thread(){  
			 @Override
				public void run() {
             		// Encode writes to this path, and gifForJNI checks the same path for success.
             		newGifPath = "/sdcard/Gifjingling/gif/gif_new.gif";
     	            jpgToGifForJNI();
     	            gifForJNI();
				}
    	 }.start();
    }
	
       public void jpgToGifForJNI() {
		// Frames always come from this folder, not from the one listed in onCreate, and are sorted
		// the same way before decoding.
		File root = new File("/sdcard/Gifjingling/jpg/new/");
		currentParent = root;
		Filter pf = new Filter();
		currentFiles = root.listFiles(pf);
		File[] sdPath = currentFiles;
		Arrays.sort(sdPath, comparator);
		// Index i of bitmaps matches sorted entry i; an entry that cannot be decoded, such as a
		// subdirectory, leaves null in its slot.
		bitmaps = new Bitmap[sdPath.length];		
		for (int i = 0; i < sdPath.length; i++) {
			System.out.println("小图片名称：" + sdPath[i].getName());
			bitmaps[i] = decodeFile(sdPath[i]);
		}
		System.out.println("bitmaps的长度：" + bitmaps.length);
		System.out.println("gif保存的路径：" + newGifPath);
	}

	// 调用JNI合成gif
	public void gifForJNI() {
							// Runs on the worker thread; success is judged only by whether the
							// output file exists after Encode returns.
							GifUtil gif = new GifUtil();
							gif.Encode(newGifPath, bitmaps,delay);
							File f=new File(newGifPath);
							if (f.exists()){
								isSuccess = true;
							}
							Message msg = new Message();
							if(isSuccess){
							msg.what = 1;
							mHandler.sendMessage(msg);
							// Reset so a later run of this instance starts from false.
							isSuccess =false;
							}else{
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
						}
							  
	    /**
	     * Created with the activity on the main thread, so handleMessage runs there and can touch
	     * the dialog and start activities; what 1 means success, 2 failure.
	     */
	    private Handler mHandler = new Handler(){

	     @Override
	        public void handleMessage(Message msg) {	     
	           switch (msg.what){
	            case 1:
	            	 if (progressDialog!= null) progressDialog.dismiss();	            	 
	            	 // Gifplay is started with a fixed text extra and then replaces this screen.
	            	 Intent intent = new Intent();
        				 intent.putExtra("myname", "这是从HelloActivity传过来的值");
        				 intent.setClass(GifMerger.this, Gifplay.class);
        				 startActivity(intent);
        				 finish();       				
	                break;
	             case 2 :
	            	 // Encoding made no file: say so and go back, the frames stay as they are.
	            	 if (progressDialog!= null) progressDialog.dismiss();
	            	 Toast.makeText(getApplicationContext(), "图片合成失败！", Toast.LENGTH_LONG).show();
	            	 finish();
	            	 break;
	          }
	        }
	    };

		// 生成图片
		private Bitmap decodeFile(File f) {
			// Returns null when the file cannot be opened or read, or when BitmapFactory cannot
			// decode it.
			Bitmap b = null;
			FileInputStream fis = null;
			try {
				// 读取输入源
				fis = new FileInputStream(f);
				b = BitmapFactory.decodeStream(fis); 
				fis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return b;
		}
		
		// 对查找到的文件进行升序
	private static Comparator<File> comparator = new Comparator<File>() {
			
	    	// Orders null before non-null, directories before files, and otherwise by name
	    	// ignoring case; two nulls also give -1.
	    	public int compare(File f1, File f2) {
	    		int result = 0;
	    		if(f1!=null&&f2!=null) {
	    			if(f1.isDirectory()&&f2.isDirectory()) {
	    				result = f1.getName().compareToIgnoreCase(f2.getName());
	    			}else if(f1.isDirectory()&&!f2.isDirectory()) {
	    				result =-1;
	    			}else if(!f1.isDirectory()&&f2.isDirectory()){
	    				result =1;
	    			}else {
	    				result = f1.getName().compareToIgnoreCase(f2.getName());
	    			}
	    		}else if(f1!=null) {
	    			result = 1;
	    		}else {
	    			result = -1;
	    		}
				return result;
			}
		};
		
		// 查找后缀名为jpg,png
		public class Filter implements FileFilter {

			@Override
			public boolean accept(File f) {

				// The name is lower-cased before the tests, so files such as ".JPG" or ".Png" are
				// accepted too.
				return f.getName().toLowerCase().endsWith(".jpg")
						||f.getName().toLowerCase().endsWith(".JpG")
						|| f.getName().toLowerCase().endsWith(".JPG")
						|| f.getName().toLowerCase().endsWith(".jPg")
						|| f.getName().toLowerCase().endsWith(".Jpg")
						|| f.getName().toLowerCase().endsWith(".jpG")
						|| f.getName().toLowerCase().endsWith(".JPg")
						|| f.getName().toLowerCase().endsWith(".jPG")
						|| f.getName().toLowerCase().endsWith(".png")
						|| f.getName().toLowerCase().endsWith(".PnG")
						|| f.getName().toLowerCase().endsWith(".PNG")
						|| f.getName().toLowerCase().endsWith(".Png")
						|| f.getName().toLowerCase().endsWith(".pNg")
						|| f.getName().toLowerCase().endsWith(".pnG")
						|| f.getName().toLowerCase().endsWith(".PNg")
						|| f.getName().toLowerCase().endsWith(".pNG")
						|| f.isDirectory();
			}
		}

		//读取文件
	    private String getString() {

			// The preferences file is read as raw text, and the parsing in onCreate depends on its
			// XML layout.
			String PATH = "/data/data/com.cymemex.Gifjingling/shared_prefs/yanchi.xml";

			StringBuffer buff = new StringBuffer();

			try {

				BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(PATH)));

				String str;

				while((str=reader.readLine())!=null)
				{
				// Each line gets its newline back. On any error the text read so far, possibly
				// empty, is returned, and empty text leaves no tag for onCreate to find.
				buff.append(str+"\n");

				}
				reader.close();
							}

			catch(Exception e){

			e.printStackTrace();
			}

			return buff.toString();

			}

}
