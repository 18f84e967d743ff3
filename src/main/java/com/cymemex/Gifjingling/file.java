/*
 * Lets the user browse external storage for JPEG and PNG pictures as a list, starting at the
 * storage root. onCreate copies a folder icon from the app's resources into
 * /sdcard/Gifjingling/cache/ if it is missing. It then wires three radio buttons: two go back to
 * Gifjingling, one goes up a folder. Last, it shows the root. The static currentParent and
 * currentFiles hold the folder on screen and its filtered, sorted entries. inflateListView builds
 * the rows from currentFiles, and a row tap indexes that same array to step into a subfolder.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class file extends Activity {
	
	 /**
	  * Computed when the activity object is built and used as the base of the icon's destination
	  * path.
	  */
	 private final String STORAGE_PATH =
			 Environment.getExternalStorageDirectory().getAbsolutePath();
	    private final String FOLDER_ICON = "folder.png";
	TabHost tabHost;	
	RadioButton fan,sh,que;
  	/**
  	 * Static, so the folder on screen is shared by all instances and carries over into the next
  	 * one. The up button and row taps both move it.
  	 */
  	static File currentParent;                             //当前路径
	static File[] currentFiles; 
	ListView listView;                                     //显示列表
	TextView textView;                                     //显示路径
	List<Map<String, Object>> listitem;
	
  	@Override
  	public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.file);
         //复制文件夹图标
         File cacheDir = new File("/sdcard/Gifjingling/cache/");
		 // The cache folder has to exist before FileOutputStream can create the icon file inside
		 // it.
		 if (!cacheDir.exists()) {cacheDir.mkdirs();}
		    try {
		        String iconFilename = STORAGE_PATH+ "/Gifjingling/cache/" + FOLDER_ICON; 
		        File dir = new File(STORAGE_PATH );
		        if (!dir.exists()) {dir.mkdir();}
		         // Copied only once; later launches find the file and skip this.
		         if (!(new File(iconFilename)).exists())
		        {
		              InputStream is = getResources().openRawResource(R.drawable.folder); 
		              FileOutputStream fos = new FileOutputStream(iconFilename);          
		              byte[] buffer = new byte[8192];
		              int count = 0;         
		              // Copies in 8 KB chunks until read signals the end of the stream with -1.
		              while ((count = is.read(buffer)) > 0) {
		                 fos.write(buffer, 0, count);
		             }
		             fos.close();
		             is.close();
		        }
		    } catch (Exception e) {

		    	// Any failure here, such as no storage being mounted, shows an error whose button
		    	// does nothing, and setup then carries on.
		    	new AlertDialog.Builder(this) 

		        .setTitle("错误报告")         
		        .setMessage("无法复制！请检查是否有SD卡")         
		        .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
		            public void onClick(DialogInterface dialoginterface, int i) {     
		               }             
		        })
		        .show(); 
		    }
//切换头面板
		tabHost=(TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A").setContent(R.id.main_tab));
        tabHost.setCurrentTab(1);
        //返回首页面板点击事件
        que=(RadioButton) findViewById(R.id.que);
		que.setOnClickListener(new View.OnClickListener() {
			 
   		public void onClick(View v){
   			
   			  file.this.finish();
   			  Intent intent =new Intent();
   			  intent.putExtra("myname", "这是从HelloActivity传过来的值");
   			  intent.setClass(file.this, Gifjingling.class);
   			  startActivity(intent);    
   		}
   		});
		//上一层面板点击事件
		sh=(RadioButton) findViewById(R.id.sh);
		sh.setOnClickListener(new View.OnClickListener() {
			 
	   		public void onClick(View v){
	   			try {
	   				// This stops at the storage root. Both paths are canonical, so different
	   				// spellings of the same folder still compare equal, and the button does
	   				// nothing there.
	   				if (!currentParent.getCanonicalPath().equals(Environment.getExternalStorageDirectory().getCanonicalPath())) {
		   			    currentParent=currentParent.getParentFile();
		   			 	Filter pf =new Filter();
		   				currentFiles=currentParent.listFiles(pf);
		   				inflateListView(currentFiles);	   			
		   	    }
				} catch (IOException e) {					
					e.printStackTrace();
				}
	   			
       		
	   				
	   				}
	   		});
		
		//fan面板点击事件：返回首页
		 fan=(RadioButton) findViewById(R.id.fan);
		    fan.setOnClickListener(new View.OnClickListener() {
			 
   		public void onClick(View v){
   			  file.this.finish();
   			  Intent intent =new Intent();
   			  intent.putExtra("myname", "这是从HelloActivity传过来的值");
   			  intent.setClass(file.this, Gifjingling.class);
   			  startActivity(intent);
   			 }
   		    });
		
		//主程序开始
		
	 listView=(ListView)findViewById(R.id.list);
	 textView=(TextView)findViewById(R.id.path);
  	 File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());	
 	// If the root is missing, no list is built and currentParent keeps whatever an earlier
 	// instance left in it.
 	if (root.exists()) {	
 		currentParent=root;
 		Filter pf =new Filter();
		currentFiles =root.listFiles(pf);
 		inflateListView(currentFiles);
 		}
  		
          }
//文件排序规则
static Comparator<File> comparator =new Comparator<File>() {
	// Directories sort before files, and within each group names compare ignoring case. For
	// example, folder "b", file "A.png" and folder "a" sort as a, b, A.png. Null entries sort to
	// the front.
	public int compare(File f1, File f2) {
		int result=-1;
	      if(f1!=null && f2!=null)
	      { 
            if (f1.isDirectory() && f2.isDirectory())
            result=f1.getName().compareToIgnoreCase(
                        f2.getName());            
            else
            if (!f1.isDirectory() || f2.isDirectory())
            result=f2.isDirectory() && !f1.isDirectory()? 1 :f1.getName().compareToIgnoreCase(f2.getName());
	      }
	      else if(f1!=null){result=1;}
	return result;
	}
};                  
  //显示路径和文件
private void inflateListView(File[] files) {
	   // Sorts the given array in place. Every caller passes currentFiles, so afterwards the row
	   // at a position and currentFiles at that position are the same file, which onItemClick
	   // relies on.
	   Arrays.sort(files, comparator);//文件排序规则
	   listitem = new ArrayList<Map<String, Object>>();
	   for(int i=0;i<files.length;i++){
		   Map<String, Object> map=new HashMap<String,Object>();
		   //格式转化
		   if(files[i].isDirectory()){
			   map.put("size", "文件夹");
			   map.put("image", "/sdcard/Gifjingling/cache/folder.png");	  
		   }
		else{		
			// Sizes up to 1024 bytes show in B, up to 1 MiB in whole K, and anything larger in
			// whole M, rounded down. So 1536 bytes gives 1K and 3,500,000 bytes gives 3M.
			if(files[i].length()<=1024*1024){
				if(files[i].length()<=1024){
					map.put("size", "大小：" +files[i].length()+"B");
				}
				else{	
					map.put("size", "大小：" +files[i].length()/(1024)+"K");
				}
				}
			else{
					map.put("size", "大小：" +files[i].length()/(1024*1024)+"M");
			}
			// A picture row uses the file's own path as its image; a folder row uses the cached
			// icon.
			map.put("image", files[i].getPath());		
		}					
			 map.put("title", files[i].getName());
		 listitem.add(map);	 
	   } 	   
	   try {
			textView.setText("当前路径为："+currentParent.getCanonicalPath());
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		MyAdapter mat=new MyAdapter(this, listitem);
		listView.setAdapter(mat);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//进入子文件夹
					if (currentFiles[position].isDirectory() && currentFiles[position].list() != null && currentFiles[position].list().length > 0) {

						File ro = new File(currentFiles[position].getPath());
						currentParent = ro;
						Filter pf = new Filter();
						currentFiles = ro.listFiles(pf);
						inflateListView(currentFiles);
					} else {
		
				
				// For a plain file, listFiles returns null and isDirectory is false, so tapping a
				// picture does nothing. The toast appears only for an empty or unreadable folder.
				File[] tmp = currentFiles[position].listFiles();
				if (tmp == null || tmp.length == 0) {
					if(currentFiles[position].isDirectory())
					Toast.makeText(file.this, "当前路径不可访问或该路径下没有文件",
							Toast.LENGTH_LONG).show();
				} else {
					
					currentParent = currentFiles[position];				
					currentFiles = tmp;
					inflateListView(currentFiles);
					
				}
			}
	}

});	
 }
/**
 * Accepts directories so they can be browsed, plus .jpg and .png in any letter case, since the
 * name is lowercased before the tests.
 */
public static class Filter implements FileFilter{
	public boolean accept(File f) {
		return f.getName().toLowerCase().endsWith(".jpg")||f.getName().toLowerCase().endsWith(".JpG")||f.getName().toLowerCase().endsWith(".JPG")
		       ||f.getName().toLowerCase().endsWith(".jPg")||f.getName().toLowerCase().endsWith(".Jpg")||f.getName().toLowerCase().endsWith(".jpG")
		       ||f.getName().toLowerCase().endsWith(".JPg")||f.getName().toLowerCase().endsWith(".jPG")||f.getName().toLowerCase().endsWith(".png")
		       ||f.getName().toLowerCase().endsWith(".PnG")||f.getName().toLowerCase().endsWith(".PNG")||f.getName().toLowerCase().endsWith(".Png")
		       ||f.getName().toLowerCase().endsWith(".pNg")||f.getName().toLowerCase().endsWith(".pnG")||f.getName().toLowerCase().endsWith(".PNg")
		       ||f.getName().toLowerCase().endsWith(".pNG")
		       ||f.isDirectory();
	}	
}
//按后退键功能
public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    // Back always goes to Gifjingling rather than the previous screen, and the event is marked as
    // handled.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
     file.this.finish();
	 Intent intent =new Intent();
	 intent.putExtra("myname", "这是从HelloActivity传过来的值");
	  intent.setClass(file.this, Gifjingling.class);
	  startActivity(intent);
     consumed = true;
    }else {
     // Keys other than Back keep their default handling and result.
     consumed = super.onKeyDown(keyCode, event);
    }
    return consumed;
   }

}
