/*
 * Lists every file in GifSplitWizard.txtList with its icon path, name and size in KB. A tap stores
 * that file's path in gifuri and its name in JPGuri. If the points balance is negative it then
 * shows a prompt dialog; otherwise it opens GifOpen. Processing reads JPGuri to name its output
 * folder. items and paths are filled in the same loop as the adapter rows, so a row position
 * indexes both.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class ListOk extends Activity {
	/**
	 * These are static so other classes can read the last tapped file without it passing through
	 * the Intent. They keep their values until the next tap.
	 */
	static String gifuri;
	static String JPGuri;
	TabHost tabHost;
	RadioButton fan;
	ListView listView;
	private ArrayList<String> items=new ArrayList<String>();
	private ArrayList<String> paths=new ArrayList<String>();

	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
    /** Called when the activity is first created. */
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Initializes the offers manager with values held in Gifjingling before the click
	        // handler below queries points or opens the offers screen.
	        YoumiOffersManager.init(this, Gifjingling.id, Gifjingling.ms);
	        setContentView(R.layout.list);
	        tabHost = (TabHost) findViewById(android.R.id.tabhost);
	        tabHost.setup();
	        // 添加一个标签
	        tabHost.addTab(tabHost.newTabSpec("Fitst").setIndicator("A")  .setContent(R.id.main_tab) );
	        tabHost.setCurrentTab( 1 );
			fan=(RadioButton)findViewById(R.id.fan);
			fan.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
			    	finish();
            	    Intent intent = new Intent();  
               	intent.putExtra("myname", "这是从HelloActivity传过来的值");  
               	   //跳转的View  
               	  intent.setClass(ListOk.this,Gifjingling.class);    
               	   startActivity(intent);
               		
				}
				
			});
	       listView = (ListView) findViewById(R.id.list);  
	       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both lists were filled in row order, so the row position matches the tapped file in
				// each.
				gifuri=paths.get(position);
				JPGuri=items.get(position);
		        // Only a negative balance shows the dialog. Its positive button just dismisses it,
		        // and its negative button opens the offers screen and shows a toast. A balance of
		        // zero or more goes straight to GifOpen.
		        if(YoumiPointsManager.queryPoints(ListOk.this)<0){

		        	new AlertDialog.Builder(ListOk.this)
		            .setTitle("温馨提示！")
		            .setMessage("您的积分为："+YoumiPointsManager.queryPoints(ListOk.this)+"拆分GIF需注册版才能使用，您可以免费注册")
		            .setPositiveButton("不注册.继续使用", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface arg0, int arg1) {
		                }
		            })
		            .setNegativeButton("我要免费注册！", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface arg0, int arg1) {
		                	 /*** 使用获取积分接口 ***/
		                	  YoumiOffersManager.showOffers(ListOk.this, 0);

		              Toast.makeText(ListOk.this, "积分达到100成功注册！", Toast.LENGTH_LONG)
		  			.show();
		                }
		            })
		            .show();


		            }else{
				    Intent intent = new Intent();     
               	intent.putExtra("myname", "这是从HelloActivity传过来的值");  
               	   //跳转的View  
               	  intent.setClass(ListOk.this,GifOpen.class);    
               	   startActivity(intent);
				}
			}

	       });  
			// 生成动态数组，并且转载数据	
	            for(int i=0;i<GifSplitWizard.txtList.size();i++)
	            {
	            	Map<String, Object> listItem = new HashMap<String, Object>();  
	                listItem.put("icon", GifSplitWizard.txtList.get(i).getPath());
	                // The size is integer-divided by 1024, so a 1500-byte file shows as 1KB and
	                // any file under 1024 bytes shows as 0KB.
	                listItem.put("ItemText", "大小："+GifSplitWizard.txtList.get(i).length()/1024+"KB");
	                listItem.put("fileName", GifSplitWizard.txtList.get(i).getName());
	                items.add(GifSplitWizard.txtList.get(i).getName());
	                paths.add(GifSplitWizard.txtList.get(i).getPath());
	                listItems.add(listItem);
	               // The keys icon, fileName and ItemText map in order to the icon, text and size
	               // views of R.layout.line. The adapter is rebuilt on each pass, so the one from
	               // the last pass covers every row.
	               SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,listItems,R.layout.line,new String[] {"icon","fileName","ItemText"}, new int[] {R.id.icon,R.id.text,R.id.size});  
	                listView.setAdapter(mSimpleAdapter);  
	            }
	      
	    }
}
