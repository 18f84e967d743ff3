/*
 * Holds one picked-up position from the long press to the next release and swallows every touch in
 * between. A drop on another item swaps the two through the adapter, which must be a MyAdapter1.
 * Anything else only redraws.
 */
package com.cymemex.Gifjingling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView whose items can be reordered: a long press picks an item up, and releasing it over
 * another item swaps the two through MyAdapter1.exchange.
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragPosition = position;
		view.setBackgroundResource(R.drawable.gv_item_focus);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (action == MotionEvent.ACTION_UP && dropPosition != INVALID_POSITION && dropPosition != dragPosition) {
				((MyAdapter1) getAdapter()).exchange(dragPosition, dropPosition);
			} else {
				// This covers a cancel, a drop outside the items and a drop on the same item; the
				// rows are only rebuilt from the adapter.
				invalidateViews();
			}
			dragPosition = INVALID_POSITION;
		}
		// Every event is consumed while dragging, so the grid does not scroll.
		return true;
	}
}
