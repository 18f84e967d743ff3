/*
 * An Android screen that manages a folder of picture frames. It shows the frames in a grid and
 * offers a fan-out menu to reset, back up, resize or convert them. Folder paths and dialog texts
 * come from native methods in the "gifjingling" library. The frame counter "jishu" and the delay
 * "yanchi" are parsed out of XML files when the screen is created. A background thread scans the
 * frames folder into pathList, and a main-thread Handler then builds the grid from it. Most menu
 * actions finish this activity and start a new instance, so onCreate re-reads the settings and
 * rescans the folder.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class Gifjingling extends Activity implements OnClickListener{
		
		private TranslateAnimation cameraInTA,thoughtInTA,sleepInTA,placeInTA,withInTA,musicInTA;
		private TranslateAnimation cameraOutTA,thoughtOutTA,sleepOutTA,placeOutTA,withOutTA,musicOutTA;
		private RotateAnimation clockwiseAm,anticlockwiseAm;
		private ImageView ivCamera,ivSleep,ivThought,ivWith,ivPlace,ivMusic;
		private RadioButton ivComposer;     
		/**
		 * Tells the next menu tap whether to open the menu, spinning clockwise, or close it,
		 * spinning anticlockwise. It flips only in the rotation listeners' onAnimationEnd, so a
		 * tap during the 300 ms spin repeats the same direction.
		 */
		private boolean isClockwise = true;
		private static final int MESSAGETYPE_01 = 1;
		private static final int MESSAGETYPE_02 = 2;
		/**
		 * Shown while a backup runs on its worker thread. handler1 dismisses it on both success
		 * and failure.
		 */
		private ProgressDialog progressDialog =null; 
		private static final String XMLNAME1 = "jishu";
		private static final String XMLNAME0 = "yanchi";
		/**
		 * The delay text read from the "yanchi" file. It fills the delay dialog as its starting
		 * value.
		 */
		String nresult0;
		/**
		 * The counter as text, for example "1" or "2.0". Each rename parses it as a float and adds
		 * one. This field is not updated after a rename; the new value is read back only when the
		 * activity is created again.
		 */
		String jishu;
		PreferceHelper sp;
		RadioButton help;
		RadioButton exit;
		private EditText mEditText;
		TabHost tabHost;
		String str = "";
		/**
		 * These static fields are refilled from the native methods on every onCreate and are
		 * shared by all instances of this activity.
		 */
		static String id;
		static String ms;
		static String newpath;
		static String bakpath;
		static String yanchi;
		String imgurl = "";
		/**
		 * Set to the tapped frame's path just before the file2 activity starts.
		 */
		static String imgyaxin;
		ImageButton img;
		ImageButton img1;
		ImageButton img2;
		Button bt;
		Button bt1;
		Button bt2;
		Button bt3;
		Button Button1;
		Button Button2;
		RadioButton chai;
		RadioButton info;
		private static final String tag = Gifjingling.class.getSimpleName();
		PopupWindow mPopupWindow;
		ImageView iv;
		private DragGridView gv;
		/**
		 * Absolute paths of all jpg and png files under the frames folder, sorted
		 * case-insensitively. It is built by the scan thread and read by the grid adapter, the
		 * item clicks and every rename loop.
		 */
		private ArrayList<String> pathList;
		private EditText myEditText;
		private EditText myEditText1;
		private ProgressDialog dialog;
		private MyAdapter1 adapter;
		/**
		 * Full output path of the GIF, "/sdcard/" plus the typed name. It is set from the
		 * file-name dialog before chicun starts.
		 */
		static String url;
		String zipFileString1;
		private upzip mZipControl;
		private String srcString;
		private String  zipfile[] ;

		/**
		 * Ends an opening spin. The next tap on the menu button will then close the menu.
		 */
		private Animation.AnimationListener clockwiseAmListener = new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				isClockwise = false;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		};

		/**
		 * Ends a closing spin. The next tap on the menu button will then open the menu again.
		 */
		private Animation.AnimationListener anticlockwiseAmListener = new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				isClockwise = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		};
//GIF平台标识
    static {
        // Runs once when the class loads, before any native stringFrom... method can be called.
        System.loadLibrary("gifjingling");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    	Toast.makeText(this, "吾爱破解论坛 By:Someone", Toast.LENGTH_LONG).show();
        super.onCreate(savedInstanceState);
        // The offers library is given the id and key strings from native code before the layout is
        // set.
        YoumiOffersManager.init(this, stringFromID(), stringFromMS());
        setContentView(R.layout.main);
        
        //TAB ADD
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
	       tabHost.setup();
	       // Only one tab is added, and its content is the main_tab view.
	       tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab));
	       tabHost.setCurrentTab(1);
	       
		id = stringFromID();
		ms = stringFromMS();
		newpath = stringFromNEW1();
		bakpath = stringFromBAK();
		yanchi = stringFromYANCHI();
	    
	    
	 //获取缓存设置的参数	    
	    try{
	    	 // Takes the text between the first `<string name="jishu">` and the first `</string>`
	    	 // in the file. If the file is empty or unreadable, indexOf gives -1 and substring
	    	 // throws, so the catch branch runs. For example, `<string name="jishu">3</string>`
	    	 // gives "3", starting 21 characters past the opening tag's index.
	    	 String text0 = getString1();
	         int leng0 = "<string name=\"jishu\">".length();//获取前边的长度
	         int start0 = text0.indexOf("<string name=\"jishu\">")+leng0;//取得所要获取参数的开始位置
	         int end0 = text0.indexOf("</string>");//取得所要获取参数的结束位置
	         jishu = text0.substring(start0, end0);//截取之

	    } catch (Exception e1) {
	    	    // Writes the default "1" and parses the file again. This second parse is not
	    	    // guarded, so it works only if PreferceHelper writes the file that stringFromJISHU
	    	    // names.
	    	    sp = new PreferceHelper(this, XMLNAME1);
		        sp.putValue("jishu", "1"); 
		        String text01 = getString1();
		        int leng01 = "<string name=\"jishu\">".length();//获取前边的长度
		        int start01 = text01.indexOf("<string name=\"jishu\">")+leng01;//取得所要获取参数的开始位置
		        int end01 = text01.indexOf("</string>");//取得所要获取参数的结束位置
		        jishu = text01.substring(start01, end01);//截取之
	    }
	    try{
	    	 // Same extraction for the 22-character `<string name="yanchi">` tag, with a default
	    	 // of "100". Because the end is the first `</string>` in the file, the value must be
	    	 // the first string entry.
	    	 String text0 = getString();//获取整个文件之内容
	         int leng0 = "<string name=\"yanchi\">".length();//获取前边的长度
	         int start0 = text0.indexOf("<string name=\"yanchi\">")+leng0;//取得所要获取参数的开始位置
	         int end0 = text0.indexOf("</string>");//取得所要获取参数的结束位置
	         nresult0 = text0.substring(start0, end0);//截取之

	    } catch (Exception e1) {
	    	    sp = new PreferceHelper(this, XMLNAME0);
		        sp.putValue("yanchi", "100"); 
		        String text01 = getString();//获取整个文件之内容
		        int leng01 = "<string name=\"yanchi\">".length();//获取前边的长度
		        int start01 = text01.indexOf("<string name=\"yanchi\">")+leng01;//取得所要获取参数的开始位置
		        int end01 = text01.indexOf("</string>");//取得所要获取参数的结束位置
		        nresult0 = text01.substring(start01, end01);//截取之
	    }
	    
	     // Builds the menu views and animations before any click can reach onClick.
	     findView();
	     
	    //检测文件夹是否存在，无则创建
	    File framesDir = new File(stringFromNEW1());
	    // Both folders must exist before the scan thread lists them and before frames are renamed
	    // into the first folder or backups are zipped into the second.
	    if(!framesDir.exists())
	    { 
	    	framesDir.mkdirs();//不存在便构建 
	    }  
	    //检测文件夹是否存在，无则创建
	    File bakDir = new File(stringFromBAK());
	    if(!bakDir.exists())
	    { 
	    	bakDir.mkdirs();//不存在便构建 
	    }   
	    
		//首列RadioButton跳转
		chai = (RadioButton) findViewById(R.id.jing);
		chai.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The activity finishes before starting the split wizard, so this screen does not
				// stay on the back stack.
				finish();
				Intent intent_MY = new Intent ();	
	    		intent_MY.putExtra("myname","这是从HelloActivity传过来的值");
				intent_MY.setClass(Gifjingling.this,GifSplitWizard.class);		    		
				startActivity(intent_MY);
			}
		});
    
		//首列RadioButton跳转
		info = (RadioButton) findViewById(R.id.info);
		info.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				new AlertDialog.Builder(Gifjingling.this)
				.setMessage(stringFromINFO())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
					}
				})	
				.show();			}
		});
		
		//尾列RadioButton跳转
		help = (RadioButton) findViewById(R.id.help);
		help.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
			    //帮助
				new AlertDialog.Builder(Gifjingling.this)
				.setMessage(stringFromHELP())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
					}
				})	
				.show();	
			}
		});
		//尾列RadioButton跳转
		exit = (RadioButton) findViewById(R.id.quit);
		exit.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
			    //退出
				finish();
			}
		});
	    
	    // Starts the folder scan last, after all views are bound.
	    gv();
	    
	    
}
    
	/**
	 * Shows a progress dialog and starts a SearchImage thread. That thread scans the frames folder
	 * and posts to handler, which cancels the dialog and fills the grid. Calling it again starts
	 * another scan, which appends to the existing pathList.
	 */
	private void gv() 
	{	    
	    //************************显示当前目录缩略图**********************************
	    gv=(DragGridView) findViewById(R.id.gv);
		gv.setFastScrollEnabled(true);    		
		dialog=new ProgressDialog(Gifjingling.this);
		dialog.show();
		new SearchImage();
		//**************************************************************************
	}
	
    /**
     * Each native method returns one string from the library loaded above: a dialog text, a folder
     * or file path, or an id or key for the offers library.
     */
    public native String stringFromINFO();
	public native String stringFromHELP();
	public native String stringFromBAK();
	public native String stringFromID();
	public native String stringFromMS();
	public native String stringFromJISHU();
	public native String stringFromNEW1();
	public native String stringFromYANCHI();
    public native String unimplementedStringFromJNI();
    
    
    /**
     * Binds the menu button and its six items. It also creates two 300 ms rotations about the
     * button's centre and, for each item, a pair of 200 ms translations, one out and one in. Out
     * slides an item from a fixed pixel offset to near its laid-out spot; in is the same path
     * reversed.
     */
    private void findView() {
//A
		ivComposer = (RadioButton) findViewById(R.id.ivComposer);//打开菜单按钮
		ivComposer.setOnClickListener(this);		
		
		// A full turn about the view's centre. The linear interpolator keeps the speed constant.
		clockwiseAm = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		clockwiseAm.setDuration(300);
		LinearInterpolator lin = new LinearInterpolator();
	    clockwiseAm.setInterpolator(lin);
		clockwiseAm.setAnimationListener(clockwiseAmListener);
		
		anticlockwiseAm = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anticlockwiseAm.setDuration(300);
		anticlockwiseAm.setInterpolator(lin);
		anticlockwiseAm.setAnimationListener(anticlockwiseAmListener);
//1
				ivCamera = (ImageView) findViewById(R.id.ivCamera);
				ivCamera.setOnClickListener(this);
				
				// Offsets are absolute pixels from the view's laid-out position. Camera starts 5
				// px left and 240 px down and ends 10 px below its place.
				cameraOutTA = new TranslateAnimation(Animation.ABSOLUTE, -5,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 240,
						Animation.ABSOLUTE, 10);
				cameraOutTA.setDuration(200);
				
				cameraInTA = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, -5, Animation.ABSOLUTE, 10,
						Animation.ABSOLUTE, 240);
				cameraInTA.setDuration(200);
				
//3
				ivWith = (ImageView) findViewById(R.id.ivWith);
				ivWith.setOnClickListener(this);
				
				withOutTA = new TranslateAnimation(Animation.ABSOLUTE, -75, Animation.ABSOLUTE,
						0, Animation.ABSOLUTE, 225, Animation.ABSOLUTE, 10);
				withOutTA.setDuration(200);
				
				withInTA = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, -75, Animation.ABSOLUTE, 10,
						Animation.ABSOLUTE, 225);
				withInTA.setDuration(200);
//4
				ivPlace = (ImageView) findViewById(R.id.ivPlace);
				ivPlace.setOnClickListener(this);
				
				placeOutTA = new TranslateAnimation(Animation.ABSOLUTE, -135,
						Animation.ABSOLUTE, -10, Animation.ABSOLUTE, 190,
						Animation.ABSOLUTE, 10);
				placeOutTA.setDuration(200);
				
				placeInTA = new TranslateAnimation(Animation.ABSOLUTE, -10, Animation.ABSOLUTE,
						-135, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 190);
				placeInTA.setDuration(200);
//5
				ivMusic = (ImageView) findViewById(R.id.ivMusic);
				ivMusic.setOnClickListener(this);
				
				musicOutTA = new TranslateAnimation(Animation.ABSOLUTE, -175,
						Animation.ABSOLUTE, -10, Animation.ABSOLUTE, 130,
						Animation.ABSOLUTE, 10);
				musicOutTA.setDuration(200);
				
				musicInTA = new TranslateAnimation(Animation.ABSOLUTE, -10, Animation.ABSOLUTE,
						-175, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 130);
				musicInTA.setDuration(200);
//6
				ivThought = (ImageView) findViewById(R.id.ivThought);
				ivThought.setOnClickListener(this);
				
				thoughtOutTA = new TranslateAnimation(Animation.ABSOLUTE, -205,
						Animation.ABSOLUTE, -10, Animation.ABSOLUTE, 70,
						Animation.ABSOLUTE, 10);
				thoughtOutTA.setDuration(200);
				
				thoughtInTA = new TranslateAnimation(Animation.ABSOLUTE, -10, Animation.ABSOLUTE,
						-205, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 70);
				thoughtInTA.setDuration(200);
//7
				ivSleep = (ImageView) findViewById(R.id.ivSleep);
				ivSleep.setOnClickListener(this);
				
				sleepOutTA = new TranslateAnimation(Animation.ABSOLUTE, -215,
						Animation.ABSOLUTE, -10, Animation.ABSOLUTE, 5,
						Animation.ABSOLUTE, 10);
				sleepOutTA.setDuration(200);
				
				sleepInTA = new TranslateAnimation(Animation.ABSOLUTE, -10, Animation.ABSOLUTE,
						-215, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 5);
				sleepInTA.setDuration(200);
		
		
	}
	
   //**************************************************************************
    //菜单及按钮**************************************************************
    public void showPopupWindow() {	
    	// Builds the frame popup for the path in imgurl, but does not show it. The grid click
    	// handler shows it at the centre after this returns.
    	View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popmain1, null); 
    	    	iv=(ImageView) popupView.findViewById(R.id.person_popup_head);
    	    	//把选中的图片绘制到新位图上显示
    	    	BitmapFactory.Options options = new BitmapFactory.Options();
    	    	Bitmap b = BitmapFactory.decodeFile(imgurl, options);
    	    	// The image is drawn onto a new ARGB_8888 bitmap, so the popup shows a mutable
    	    	// copy and not the decoded one. A file that is no picture shows none, and can still
    	    	// be replaced or deleted.
    	    	if (b != null) {
    	    		Bitmap photoMark = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
    	    		Canvas canvas = new Canvas(photoMark);
    	    		canvas.drawBitmap(b, 0, 0, null);
    	    		canvas.save(Canvas.ALL_SAVE_FLAG);
    	    		canvas.restore();
    	       		iv.setImageBitmap(photoMark);
    	    	}
    			// Close only dismisses the popup; the selection stays in imgurl.
    			bt1= (Button) popupView.findViewById(R.id.btn_popup_close);
    	        bt1.setOnClickListener(new OnClickListener()
    			{
    				public void onClick(View v)
    				{
    					mPopupWindow.dismiss();
    				}
    			});
    	        // Copies the path into the static imgyaxin before leaving, so it is set before
    	        // file2 starts.
    	        bt2= (Button) popupView.findViewById(R.id.b2);
    	        bt2.setOnClickListener(new OnClickListener()
    			{
    				public void onClick(View v)
    				{
    					imgyaxin = imgurl ;
    					mPopupWindow.dismiss();
    					Intent intent_MY = new Intent ();	
    		    		intent_MY.putExtra("myname","这是从HelloActivity传过来的值");
    					intent_MY.setClass(Gifjingling.this,file2.class);		    		
    					startActivity(intent_MY);
    					finish();     					
    				}
    			});
    	        // Deletes the frame file, then restarts this activity so the grid is rescanned
    	        // without it. The result of delete is not checked.
    	        bt3= (Button) popupView.findViewById(R.id.b3);
    	        bt3.setOnClickListener(new OnClickListener()
    			{
    				public void onClick(View v)
    				{
    					File file = new File(imgurl);
    					file.delete();
    					mPopupWindow.dismiss();
    					finish();
    				    Intent intent2 = new Intent ();	
	    	            intent2.putExtra("myname","这是从HelloActivity传过来的值");
	    	            intent2.setClass(Gifjingling.this,Gifjingling.class);
	    	            startActivity(intent2);
    	        
    				}
    			});
            // The size is fixed at 320 by 260 pixels. A background drawable, even an empty one,
            // together with focusable lets the popup close on an outside touch or the back key.
            mPopupWindow = new PopupWindow(popupView, 320, 260);//找到显示窗口 
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景图片
            mPopupWindow.setFocusable(true);    
            mPopupWindow.update();

    }
    
     /**
      * Both branches rebuild the popup, so every tap gets fresh views for the current imgurl. Any
      * earlier popup is dismissed first.
      */
     private void getPopupWindow() {
        if (null != mPopupWindow ) {
        	 mPopupWindow.dismiss();         
        	 showPopupWindow();
        } else {
        	  showPopupWindow();
          }
   }
    
     //**************************************************************************
     //删除文件夹相关操作********************************************************
     /** 
      *  删除文件夹所有内容 
      */  
      public  void delFolder(String folderPath) {  
         try {  
             // The contents must go first, because File.delete removes only an empty directory.
             delAllFile(folderPath); //删除完里面所有内容  
             File myFilePath = new File(folderPath);  
             myFilePath.delete(); //删除空文件夹  
          } catch (Exception e) {  
            // Any failure is only printed; the caller is not told.
            System.out.println("删除文件夹操作出错");  
            e.printStackTrace();  
          }  
     }  
     /** 
      *  删除指定文件夹下所有文件 
      * 
      */ 
      public void delAllFile(String path) {  
         // Nothing is done when the path is missing or is a plain file.
         File file = new File(path);  
         if (!file.exists()) {  
             return;  
        }  
        if (!file.isDirectory()) {  
             return;  
        }  
         String[] tempList = file.list();  
         File temp = null;  
         for (int i = 0; i < tempList.length; i++) {  
             // Child paths are joined without doubling the separator. For example, "/a/" with "x"
             // gives "/a/x", and "/a" with "x" also gives "/a/x".
             if (path.endsWith(File.separator)) {  
                 temp = new File(path + tempList[i]);  
             } else {  
                 temp = new File(path + File.separator + tempList[i]);  
             }  
             if (temp.isFile()) {  
                 temp.delete();  
             }  
             if (temp.isDirectory()) {  
                 // Subfolders are emptied recursively and then removed through delFolder. On
                 // Android the separator is "/", so these paths match the ones built above.
                 delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件  
                 delFolder(path + "/" + tempList[i]);//再删除空文件夹  
             }  
         }  
     }
      //**************************************************************************
      //实现缩略图的读取和列表建立**********************************************
       public class SearchImage extends Thread{      
   	/**
   	 * The thread starts itself from its constructor, so `new SearchImage()` alone runs the scan.
   	 */
   	public SearchImage()      
   	{
   		start();
   	}
   	public void run()
   	{
 		getAllFiles(new File(stringFromNEW1())); //设置根目录


   		// Message code 0 is the only one handler gets; it means the scan is done.
   		Message msg=new Message();
 		msg.what=0;
 		handler.sendMessage(msg);
   	}
       }
       
       /**
        * This Handler is created with the activity, on the main thread, so handleMessage runs
        * there and may touch views.
        */
       private Handler handler = new Handler() {
       	@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.cancel();
				adapter=new MyAdapter1(Gifjingling.this, pathList);        	
				gv.setAdapter(adapter);
				// The adapter serves as both selection and click listener. The click listener is
				// then replaced by the listener below, which opens the popup.
				gv.setOnItemSelectedListener(adapter); //列表的选择监听 
				gv.setOnItemClickListener(adapter);
       			gv.setOnItemClickListener(new OnItemClickListener()
                {
                	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                	{
                		// Records the tapped frame's path first, because showPopupWindow decodes
                		// imgurl.
                		imgurl = pathList.get(position);  
                    	getPopupWindow(); 					
     			   	    mPopupWindow.showAtLocation((View) Gifjingling.this.findViewById(R.id.main), Gravity.CENTER, 0, 0);   
                	}
                });   
			}
		};
      
       //过滤图片格式*************************************************************************
	public class Filter implements FileFilter{
		public boolean accept(File f){
		// Accepts directories, so the scan can descend, and any file ending in .jpg or .png with
		// any mix of upper and lower case.
		if(f.isDirectory() || f.getName().matches("^.*?\\.(jpg|Jpg|jPg|jpG|JPg|jPG|JpG|JPG|png|Png|pNg|pnG|PNg|pNG|PnG|PNG)$"))
		{
		return true;
		}
		return false;
		}
	}
	/**
	 * Walks the tree depth-first and adds file paths to the shared pathList, creating it on first
	 * use. It returns null only when the given folder cannot be listed; in that case pathList
	 * keeps whatever it held.
	 */
	public ArrayList<String> getAllFiles(File root){
		File files[] = root.listFiles(new Filter());
		if(files!=null){
			if(pathList == null)
			pathList = new ArrayList<String>();
			for(File f : files){
			if(f.isDirectory())
			{
		        AbenLog.i(tag, "path:" + f.getAbsolutePath());
			// Folders whose names start with a dot are skipped.
			if(!f.getName().matches("^\\..*"))
			{
			getAllFiles(f); //递归调用
			} 
			}
			else
			{
			pathList.add(f.getAbsolutePath());
			}
			
			// The list is re-sorted after every entry, so it is in case-insensitive order when the
			// loop ends. Zero-padded indexes such as "_009" and "_010" therefore sort in number
			// order.
			Collections.sort(pathList, String.CASE_INSENSITIVE_ORDER);
			}
		return pathList;
		}
		return null;
	}
	//**********************************************************************************
	//菜单按钮ONCLICK*************************************************************
public void onClick(View v) {
    	
		// Dispatches taps from the menu button and its six items. Every case except the menu
		// button leaves this screen or restarts it.
		switch (v.getId()) {
		case R.id.ivComposer:
			// Opening: items appear in the order camera, with, place, music, thought, sleep, each
			// starting 20 ms after the one before. Camera starts at once, since its out animation
			// has no offset set.
			if(isClockwise){
				ivComposer.startAnimation(clockwiseAm);
//1
				ivCamera.startAnimation(cameraOutTA);
				ivCamera.setVisibility(View.VISIBLE);
				// The start offset is set on the shared animation object just before it starts.
				// The same objects are reused on every open.
				withOutTA.setStartOffset(20L);
//3
				ivWith.startAnimation(withOutTA);
				ivWith.setVisibility(View.VISIBLE);
				
				placeOutTA.setStartOffset(40L);
//4				
				ivPlace.startAnimation(placeOutTA);
				ivPlace.setVisibility(View.VISIBLE);
								
				musicOutTA.setStartOffset(60L);
//5
				ivMusic.startAnimation(musicOutTA);
				ivMusic.setVisibility(View.VISIBLE);

				thoughtOutTA.setStartOffset(80L);
//6
				ivThought.startAnimation(thoughtOutTA);
				ivThought.setVisibility(View.VISIBLE);
				
				sleepOutTA.setStartOffset(100L);
//7
				ivSleep.startAnimation(sleepOutTA);
				ivSleep.setVisibility(View.VISIBLE);
			}else{
				// Closing reverses the order: sleep leaves first and camera last, at 100 ms. Each
				// view is set to GONE straight after its animation starts.
				ivComposer.startAnimation(anticlockwiseAm);

				ivSleep.startAnimation(sleepInTA);
				ivSleep.setVisibility(View.GONE);
				
				thoughtInTA.setStartOffset(20L);
				ivThought.startAnimation(thoughtInTA);
				ivThought.setVisibility(View.GONE);
				
				musicInTA.setStartOffset(40L);
				ivMusic.startAnimation(musicInTA);
				ivMusic.setVisibility(View.GONE);
				
				placeInTA.setStartOffset(60L);
				ivPlace.startAnimation(placeInTA);
				ivPlace.setVisibility(View.GONE);
				
				withInTA.setStartOffset(80L);
				ivWith.startAnimation(withInTA);
				ivWith.setVisibility(View.GONE);

				cameraInTA.setStartOffset(100L);
				ivCamera.startAnimation(cameraInTA);
				ivCamera.setVisibility(View.GONE);			
			}
			break;
		case R.id.ivCamera:			
			{
			Intent intent8 = new Intent ();	
    		intent8.putExtra("myname","这是从HelloActivity传过来的值");
			intent8.setClass(Gifjingling.this,file.class);		    		
			startActivity(intent8);
			finish();				
			
			break;	
			}
		case R.id.ivWith:
			//重置计数并清空当前帧
			sp = new PreferceHelper(this, XMLNAME1);
	        sp.putValue("jishu", "1"); 
	        delAllFile(stringFromNEW1());
	        gv();
	        finish();
	        Intent intent98 = new Intent ();	
    		intent98.putExtra("myname","这是从HelloActivity传过来的值");
			intent98.setClass(Gifjingling.this,Gifjingling.class);		    		
			startActivity(intent98);
			break;	
			
			
		case R.id.ivPlace:
		{
			//保存备份
			AlertDialog.Builder builder7 = new AlertDialog.Builder(this);
			LayoutInflater factory7 = LayoutInflater.from(this);
			final View textEntryView7 = factory7.inflate(R.layout.main3, null);
			
			Button1 = (Button) textEntryView7.findViewById(R.id.button1);
			Button1.setOnClickListener(new OnClickListener()
                {
                	public void onClick(View v)
			{	
			        AlertDialog.Builder builder1 = new AlertDialog.Builder(Gifjingling.this);
			        View textEntryView1 = LayoutInflater.from(Gifjingling.this).inflate(R.layout.main1, null);
			        myEditText1 = (EditText) textEntryView1.findViewById(R.id.EditText01);
			        myEditText1.setText("zntx");
			        builder1.setTitle("请输入保存名称");
			        builder1.setView(textEntryView1);
			        builder1.setNegativeButton("取消",
			        		new DialogInterface.OnClickListener() {
			        			public void onClick(DialogInterface dialog, int whichButton) 
			        			{
			        			}
			        		});
			        builder1.setPositiveButton("确定",
			        		new DialogInterface.OnClickListener() {
			        			public void onClick(DialogInterface dialoginterface, int i) 
			        			{
			        				// The progress dialog is shown on the main thread before the
			        				// worker starts. The worker reports back only through
			        				// handler1.
			        				progressDialog = ProgressDialog.show(Gifjingling.this, "温馨提示！", "保存图片，请稍后...！");
			        				//在后台线程中重命名帧并压缩备份
			        				new Thread() {
			        					public void run() {
			        try{
			        	  // A counter of "1" gives 2.0, so frame 3 becomes "new+2.0_003.png". The
			        	  // frames folder path is used as a prefix with no separator added, so it
			        	  // must end with one. A non-numeric counter throws here, which sends the
			        	  // failure message.
			        	  float resval = Float.parseFloat(jishu) + 1;
			              sp = new PreferceHelper(Gifjingling.this, XMLNAME1);
					      sp.putValue("jishu", ""+resval); 
					      // Each entry is renamed by its list position, so the order in pathList
					      // becomes the frame order. The "000" pattern pads to three digits; index
					      // 1000 would give "1000".
					      for(int b=0;b<pathList.size();b++)
			              {
			                        String pattern = "000";
			                        DecimalFormat df = new DecimalFormat(pattern); 
			                        File oleFile = new File(pathList.get(b));//原始文件
			                        File newFile = new File(stringFromNEW1()+"new+"+resval+"_"+df.format(b)+".png");//目标文件
			                        // The grid keeps showing the frames, so it follows them to their new names.
			                        if (oleFile.renameTo(newFile)) pathList.set(b, newFile.getPath()); //执行重命名
			                        System.out.println("保存"+pathList.get(b)+"至"+resval+"_"+df.format(b)+".png");
			              }   
			                // The whole frames folder, now holding the renamed files, is zipped
			                // into the backup folder as the typed name plus ".bak". The default
			                // name is "zntx".
			                srcString = stringFromNEW1(); //需要压缩的文件目录
			              	zipfile = new String[]{srcString}; //压缩目录数组  
			              	mZipControl = new upzip();  
			              	try {
			              		zipFileString1 = stringFromBAK()+ myEditText1.getText()+".bak"; 
			              		mZipControl.writeByApacheZipOutputStream(zipfile, zipFileString1);   
			              	}catch (Exception e) {  
			              		e.printStackTrace();  
			              		// Rethrown so the outer catch sends the failure message and no
			              		// success is reported.
			              		throw e;
			              	}  

				         } catch (Exception e1) { 
				        	 // A bad counter or a failed zip: the dialog goes and the failure is told.
				        	 handler1.sendEmptyMessage(MESSAGETYPE_02);
				        	 return;
						 }	                
			                // Reached only when renaming and zipping both finished without an
			                // exception.
			                Message msg_listData = new Message();  
	                        msg_listData.what = MESSAGETYPE_01;  
	                        handler1.sendMessage(msg_listData);  
			        					}
			        				}.start();
			        			}
			        		});
			        builder1.create().show();
		        }
                });
			
			Button2 = (Button) textEntryView7.findViewById(R.id.button2);
			Button2.setOnClickListener(new OnClickListener()
                {
                	public void onClick(View v)
			{	
			        // Leaves for the backup list activity and finishes this one.
			        finish();
			        Intent intent8 = new Intent ();	
		    		intent8.putExtra("myname","这是从HelloActivity传过来的值");
					intent8.setClass(Gifjingling.this,bak.class);		    		
					startActivity(intent8);
		        }
                }); 
			builder7.setTitle("保存服务");
			builder7.setView(textEntryView7);
			builder7.setNegativeButton("关闭",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) 
						{
						}
						
					});			
			builder7.create().show();	
			
			break;	
		}
			
			
		case R.id.ivMusic:
		//设置延迟时间	

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		LayoutInflater factory1 = LayoutInflater.from(this);
		final View textEntryView1 = factory1.inflate(R.layout.main1, null);
		mEditText = (EditText) textEntryView1.findViewById(R.id.EditText01);
		// Starts from the delay currently saved.
		mEditText.setText(nresult0);
	
		builder1.setTitle("帧的延迟时间设置(1-999)");
		builder1.setView(textEntryView1);
		// The labels are swapped against the button slots: "确定" sits in the negative slot and "取消"
		// in the positive slot.
		builder1.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						sp = new PreferceHelper(Gifjingling.this, XMLNAME0);
		                // Saves the typed text as it is; the 1 to 999 range in the title is not
		                // checked. The restart re-reads it in onCreate.
		                sp.putValue("yanchi", String.valueOf(mEditText.getText())); 
		                Intent intent2 = new Intent ();	
	    	            intent2.putExtra("myname","这是从HelloActivity传过来的值");
	    	            intent2.setClass(Gifjingling.this,Gifjingling.class);
	    	            startActivity(intent2);	                
	    	            finish();
					}
					
				});
		builder1.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{
					}
				});
		builder1.create().show();
		
		break;
		
		case R.id.ivThought:
		{
			// Starts a new instance of this activity and then chicun2. chicun2 is started last,
			// after the frames are renamed on the main thread.
			finish();
	        Intent intent9 = new Intent ();	
    		intent9.putExtra("myname","这是从HelloActivity传过来的值");
			intent9.setClass(Gifjingling.this,Gifjingling.class);		    		
			startActivity(intent9);	
        
	        	  // The same renaming as the backup. The results of renameTo are not checked, and
	        	  // pathList keeps the old paths.
	        	  float resval = Float.parseFloat(jishu) + 1;
	              sp = new PreferceHelper(Gifjingling.this, XMLNAME1);
			      sp.putValue("jishu", resval+""); 
			      for(int p=0;p<pathList.size();p++)
	              {
	                        String pattern = "000";
	                        DecimalFormat df = new DecimalFormat(pattern); 
				            File oleFile = new File(pathList.get(p));//原始文件
				            File newFile = new File(stringFromNEW1()+"new+"+resval+"_"+df.format(p)+".png");//目标文件
				            oleFile.renameTo(newFile); //执行重命名
				            System.out.println("转换"+pathList.get(p)+"至"+resval+"_"+df.format(p)+".png");
	              }   
	        Intent intent2 = new Intent ();	
    		intent2.putExtra("myname","这是从HelloActivity传过来的值");
			intent2.setClass(Gifjingling.this,chicun2.class);		    		
			startActivity(intent2);	
			break;
		}
		
		
		case R.id.ivSleep:
		{
	    //调整GIF尺寸		
		AlertDialog.Builder builder7 = new AlertDialog.Builder(this);
		LayoutInflater factory7 = LayoutInflater.from(this);
		final View textEntryView7 = factory7.inflate(R.layout.main1, null);
		myEditText = (EditText) textEntryView7.findViewById(R.id.EditText01);
		myEditText.setText("test.gif");

		builder7.setTitle("保存的文件名称设置");
		builder7.setView(textEntryView7);
		builder7.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// The output path is fixed here, before the rename. It is kept in the
						// static url field.
						url = "/sdcard/"+myEditText.getText();
						finish();
				        Intent intent9 = new Intent ();	
			    		intent9.putExtra("myname","这是从HelloActivity传过来的值");
						intent9.setClass(Gifjingling.this,Gifjingling.class);		    		
						startActivity(intent9);	        
				        	  // Same rename sequence as the convert action, followed by the chicun
				        	  // activity.
				        	  float resval = Float.parseFloat(jishu) + 1;
				              sp = new PreferceHelper(Gifjingling.this, XMLNAME1);
						      sp.putValue("jishu", ""+resval); 
						      for(int i=0;i<pathList.size();i++)
				              {
				                        String pattern = "000";
				                        DecimalFormat df = new DecimalFormat(pattern); 
				                        File oleFile = new File(pathList.get(i));//原始文件
				                        File newFile = new File(stringFromNEW1()+"new+"+resval+"_"+df.format(i)+".png");//目标文件
				                        oleFile.renameTo(newFile); //执行重命名
				                        System.out.println("转换"+pathList.get(i)+"至"+resval+"_"+df.format(i)+".png");
				              } 
				        Intent intent2 = new Intent ();	
			    		intent2.putExtra("myname","这是从HelloActivity传过来的值");
						intent2.setClass(Gifjingling.this,chicun.class);		    		
						startActivity(intent2);	
					}
					
				}).create().show();	
		
	            }
		
			// The case above has no break, so it falls through into this one, which only breaks.
			default:
			break;
			}
		
		
	    }
	    
	/**
	 * Returns the whole file at the native "yanchi" path, with "\n" after each line. On any error
	 * it prints the trace and returns what it has read so far, which may be "". onCreate relies on
	 * that empty result to fall into its default branch.
	 */
	private String getString() 
	{
	    //得到文件的路径   
	    String PATH = stringFromYANCHI(); 
	    //创建一个StringBuffer来提取XML内容   
	    StringBuffer buff=new StringBuffer();
	    try	
		{
		   //实例化读取流
		   BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(PATH)));  
		   while (true) 
		   {
			  //一行一行的读取
		      String str=reader.readLine();
		      if(str==null)
		      {
			     break;
		      }
		      //将内容添加到StringBuffer中
		      buff.append(str+"\n");
		   }
		   reader.close();
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return buff.toString();		
	}	    

	    
	/**
	 * Same reader for the native "jishu" path.
	 */
	private String getString1() 
	{
	    //得到文件的路径   
	    String PATH = stringFromJISHU(); 
	    //创建一个StringBuffer来提取XML内容   
	    StringBuffer buff=new StringBuffer();
	    try	{
		   //实例化读取流
		   BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(PATH)));  
		   while (true) 
		    {
			   //一行一行的读取
		       String str=reader.readLine();
		       if(str==null)
		       {
			   	    break;
		       }
		       //将内容添加到StringBuffer中
		       buff.append(str+"\n");
		    }
		    reader.close();
		} catch (Exception e) {
		   e.printStackTrace();
		}
		return buff.toString();		
	}	       
     

	 
	/**
	 * Receives the backup worker's result on the main thread. Both codes dismiss the progress
	 * dialog.
	 */
	private Handler handler1 = new Handler() {
	 public void handleMessage(Message msg) {
	 switch (msg.what) {
	 case MESSAGETYPE_01:
		// The success toast shows once the frames are renamed and zipped.
		progressDialog.dismiss();
		// The worker replaced the renamed entries in pathList, so the grid is refreshed to show
		// the new names.
		adapter.notifyDataSetChanged();
		Toast.makeText(Gifjingling.this, "保存成功！", Toast.LENGTH_LONG).show();
        break;
	 case MESSAGETYPE_02:
		progressDialog.dismiss();
		Toast.makeText(Gifjingling.this, "保存失败！", Toast.LENGTH_LONG).show();
        break;   }
	 }
	 };
	@Override
	protected void onResume() 
	   {
	     super.onResume();
	     // The point balance is queried again each time the screen comes to the front.
	     YoumiPointsManager.queryPoints(this);
	   }
}
