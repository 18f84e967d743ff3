/*
 * Adapts a list of image URL strings to cells that each hold an ESImageView. The same object also
 * listens for clicks and selections, moving a focus background from the last touched cell to the
 * new one. exchange swaps two entries in the list passed to the constructor and then redraws, so
 * the caller's list sees the swap.
 */
package com.cymemex.Gifjingling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/*** 自定义适配器
 * **/
public class MyAdapter1 extends BaseAdapter implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{

	private Context context;
	private List<String> pList;
	private LayoutInflater mInflater;

	/**
	 * Holds the cell currently drawn with the focus background; it is null until the first click
	 * or selection.
	 */
	private View view;

	public MyAdapter1(Context context, List<String> pList){
		this.context=context;
		this.pList=pList;
		mInflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a cell in that case.
		return pList!=null ? pList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return pList!=null ? pList.get(position) : null;
	}

	public void exchange(int startPosition,int endPosition){
		if (startPosition>endPosition) {
			// This arithmetic swap orders the two positions so that start is not greater than end.
			// For example, start 5 and end 2 give end 7, then start 7-5=2, then end 7-2=5.
			endPosition=startPosition+endPosition;
			startPosition=endPosition-startPosition;
			endPosition=endPosition-startPosition;
		}
		// Both values are read before either write, so the second set does not pick up the value
		// written by the first.
		Object endObject=getItem(endPosition);
		Object startObject=getItem(startPosition);

		System.out.println(startPosition+"========"+endPosition);

		pList.set(startPosition, (String) endObject);
		pList.set(endPosition, (String) startObject);
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view=mInflater.inflate(R.layout.image_item, null);
        ESImageView image = (ESImageView) view.findViewById(R.id.ivshow);
        // The string at position is passed as the image URL for the cell.
        image.setImageUrl(getItem(position).toString());
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first touch only highlights the new cell. Later touches first reset the previous
		// cell to the default background.
		if (this.view==null) {
			this.view=view;
			view.setBackgroundResource(R.drawable.gv_item_focus);
		}else {
			this.view.setBackgroundResource(R.drawable.gv_item_default);
			view.setBackgroundResource(R.drawable.gv_item_focus);
		}
		this.view=view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the same highlight rule as onItemClick, so keyboard selection and taps share one
		// focused cell.
		if (this.view==null) {
			this.view=view;
			view.setBackgroundResource(R.drawable.gv_item_focus);
		}else {
			this.view.setBackgroundResource(R.drawable.gv_item_default);
			view.setBackgroundResource(R.drawable.gv_item_focus);
		}
		this.view=view;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
