/*
 * Turns a list of maps with the keys image, title and size into rows. Each row is inflated fresh,
 * with no view reuse, and its checkbox listener holds that row's picture file. Checking a box
 * copies the picture at once into Gifjingling.newpath; unchecking does nothing.
 */
package com.cymemex.Gifjingling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Rows of the file browser (layout list_items): thumbnail, name and size. A picture row's
 * checkbox copies that picture into the frames folder under its own name.
 */
public class MyAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	private LayoutInflater mInflater;

	public MyAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view on each call, so a row never carries an earlier listener or checked state.
		View view = mInflater.inflate(R.layout.list_items, null);
		final Map<String, Object> item = list.get(position);
		((ESImageView) view.findViewById(R.id.image)).setImageUrl((String) item.get("image"));
		((TextView) view.findViewById(R.id.title)).setText((String) item.get("title"));
		((TextView) view.findViewById(R.id.size)).setText((String) item.get("size"));
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
		final File picture = new File((String) item.get("image"));
		// Rows whose size text is 文件夹 get no checkbox, so they can never be copied.
		if ("文件夹".equals(item.get("size"))) {
			cb.setVisibility(View.GONE);
		}
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					try {
						// The target is newpath joined directly to the file name, so newpath must
						// end with a separator.
						imgeyaxin.copyfile(picture, new File(Gifjingling.newpath + picture.getName()), true);
					} catch (IOException e) {
						// Not added: the box does not stay checked.
						buttonView.setChecked(false);
						Toast.makeText(buttonView.getContext(), "添加失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		return view;
	}
}
