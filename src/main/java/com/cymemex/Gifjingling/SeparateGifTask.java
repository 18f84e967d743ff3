/*
 * Splits a GIF file into one PNG per frame. start() hands the file to a GifDecoder and shows a
 * wait dialog. The decoder reports back through parseOk, which records the frame delays and posts
 * message 0 to the internal handler. The handler then runs SeparateTask, which saves each frame
 * through saveBitmap and shows progress. The static delays, listpath, name and isDecodeOK fields
 * outlive the task so other code can read the results afterwards.
 */
package com.cymemex.Gifjingling;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SeparateGifTask implements GifAction {
	
	private File file;  
    private String savePath;  
    private String filename;  
    private Activity context;
    /**
     * Set to true in onPostExecute and again when the handler receives message 1, so it only shows
     * that the saving step has finished.
     */
    public static boolean isDecodeOK = false;
    static  String name;
    private GifDecoder gifDecoder;  
    private ProgressDialog progressDialog; 
    Handler outHandler;
    private Handler handler;
    
    static int delay1;
    static int delays[];
    /**
     * Holds the saved path of each frame, at index minus one. It is sized in parseOk from the
     * number of delays, so it is empty until parsing succeeds.
     */
    static String listpath[];
    
    public int[] getDelays(){
    	return delays;
    	}
    
	public  String[] getListPath(){
		return listpath;
	}
	
	public Handler getOutHandler() {
		return outHandler;
	}
	/**
	 * Must be set before saving ends, because onPostExecute sends message 3 to this handler
	 * without checking it.
	 */
	public void setOutHandler(Handler outHandler) {
		this.outHandler = outHandler;

	}

	public SeparateGifTask(File file, String savePath, Activity activity) {
		this.file = file;
		this.savePath = savePath;
		this.context = activity;
		this.gifDecoder = new GifDecoder(this);
		filename = file.getName();
		// Bound to the thread that built the task, so message 0 starts SeparateTask on that
		// thread, whichever thread calls parseOk.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 0:
					new SeparateTask().execute((Void[]) null);
					break;
				case 1:
					
					isDecodeOK = true;
					
					break;
				}
			}
		};
	}

	/**
	 * Ignores both arguments and asks the decoder directly, so it does nothing until the decoder
	 * says parsing is done.
	 */
	public void parseOk(boolean parseStatus, int frameIndex) {
		System.out.println("----2222---"+gifDecoder.parseOk());
        if(gifDecoder.parseOk()) {
        	 progressDialog.dismiss();
        	 System.out.println("-------"+gifDecoder.parseOk());
        	delays=gifDecoder.getDelays();
        	listpath=new String[delays.length];
        	System.out.println("delays的长度"+delays.length);
       	 	delay1=delays.length;
       	 	for(int delay:delays){
       	 	System.out.println("间隔的"+gifDecoder.getDelays().length);
       	 	}
       	 	System.out.println("正在分解GIF:");
        	 handler.sendEmptyMessage(0);
        }
    }
	
	public void saveBitmap(int index, Bitmap mBitmap, String type) {
		try {
			String path = savePath;//分解图片保存目录 
			// Takes the text before the first ".gif". A name without ".gif" makes substring throw,
			// and the catch below then skips that frame.
			String baseName = filename.substring(0,filename.indexOf(".gif"));//文件名
			String filenames = baseName + "_" + index + type; //分解后的文件名
			// savePath is joined to the name with nothing in between, so it must end with a
			// separator. For example, "dir/" and "cat.gif" at index 3 give "dir/cat_3.png", stored
			// in listpath[2].
			File myCaptureFile = new File(path + filenames); // 创建文件
			listpath[index-1]=path+filenames;
			name=baseName;
			System.out.println("path:"+path+filenames);
			myCaptureFile.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(myCaptureFile)) {
				// Writes PNG at quality 100. PNG is lossless, so the quality value has no effect
				// on it.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	public void start() {
		 try {  
		        this.gifDecoder.setGifImage(new FileInputStream(file));  
		        progressDialog = ProgressDialog.show(context, "解析GIF", "正在解析" + filename + "中,请稍后..."); 
		        progressDialog.show();
		        gifDecoder.start();  
		    } catch (FileNotFoundException e) {  
		        e.printStackTrace();  
		    }  
		
	}
	
	class SeparateTask extends AsyncTask<Void, Integer, Void>{
		private ProgressDialog progressDialog;
		@Override
		protected Void doInBackground(Void... params) {
			// Frame numbers passed on start at 1, so the progress count reaches getFrameCount() on
			// the last frame.
			for (int i = 0; i < gifDecoder.getFrameCount(); i++) {  
	            Bitmap bmp = gifDecoder.getFrameImage(i);  //得到帧图片	             
	            saveBitmap(i+1, bmp, ".png");
	            publishProgress(i+1);
	        }
			return null;
		}

		@Override
		protected void onPreExecute() {
			progressDialog=new ProgressDialog(context);
			progressDialog.setTitle("温馨提示！");
			progressDialog.setMax(gifDecoder.getFrameCount()); 
            progressDialog.setMessage("正在分解GIF:" + "0/" + gifDecoder.getFrameCount());  
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
	        new AlertDialog.Builder(context).  
            	setMessage("GIF分解完成!已保存至："+ "/sdcard/Gifjingling/jpg/"+ListOk.JPGuri+"/").
            	setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialogInterface, int i) {  
                    	context.finish();
                    }  
            	}).show();  
			isDecodeOK = true;
			// Tells outHandler with message 3, then posts message 1 to the internal handler.
			outHandler.sendEmptyMessage(3);
			handler.sendEmptyMessage(1);
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
	        progressDialog.setMessage("正在分解GIF:" + values[0] + "/" + gifDecoder.getFrameCount());  
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			progressDialog.dismiss(); 
	        Toast.makeText(context, "已取消GIF分解!", Toast.LENGTH_SHORT).show();
			super.onCancelled();
		}
		
	}

}
