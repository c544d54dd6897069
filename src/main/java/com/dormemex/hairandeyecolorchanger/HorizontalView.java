/*
 * Lays the adapter's item views side by side in a single row and scrolls that row horizontally by
 * hand. On any data change the observer drops every child, so the next onMeasure rebuilds them
 * from the adapter. onLayout then places them left to right and records contentWidth, which
 * scrollTo clamps against. Every touch is intercepted. A move beyond touchSlop from the down point
 * turns the gesture into a drag. An up without a drag finds the child under the finger and fires
 * an item click.
 */
package com.dormemex.hairandeyecolorchanger;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's views in one row, scrolled by dragging. A tap on an item
 * reaches the OnItemClickListener.
 */
public class HorizontalView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private int contentWidth;
	private float downX, lastX;
	private boolean dragged;
	/**
	 * The platform's slop distance in pixels; a movement smaller than this still counts as a tap.
	 */
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Children are rebuilt rather than updated, and onMeasure re-adds them starting from
			// index 0.
			removeAllViewsInLayout();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Runs for a null adapter too, so old children are cleared.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Items the adapter gained since the last pass are added at the end.
		for (int i = getChildCount(); adapter != null && i < adapter.getCount(); i++) {
			// No view is recycled, because convertView is passed as null here.
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp != null ? lp
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Width is unconstrained, so items keep their natural width. Height is capped at the
			// inner height unless the list's own height is unconstrained. For example, lp.height
			// 40 gives EXACTLY 40.
			child.measure(spec(lp.width, 0, MeasureSpec.UNSPECIFIED), spec(lp.height, height,
					heightMode == MeasureSpec.UNSPECIFIED ? heightMode : MeasureSpec.AT_MOST));
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		// The width follows the parent's spec, not the items. The height is exact when the parent
		// fixes it, otherwise the tallest item plus padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
						: tallest + getPaddingTop() + getPaddingBottom());
	}

	/** An item's own size if it has one, else what the list leaves it. */
	private static int spec(int size, int room, int mode) {
		return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(room, mode);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		// Re-clamps the current scroll position against the new contentWidth, for instance after
		// items were removed.
		scrollTo(getScrollX(), 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Keeps x within 0 to contentWidth - getWidth(). With content 900 wide and a view 600
		// wide, x 500 becomes 300. When the content is narrower than the view, the outer max holds
		// x at 0.
		super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because every event is intercepted, children never receive touches and taps reach items
		// only through the hit test in onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the slop is exceeded, dragged stays true until the next ACTION_DOWN.
			dragged |= Math.abs(event.getX() - downX) > touchSlop;
			if (dragged) {
				// Scrolls by the finger's movement since the last event: moving the finger left
				// scrolls the content right.
				scrollTo(getScrollX() + (int) (lastX - event.getX()), 0);
				lastX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				// Converts the touch to content coordinates, since child bounds are unscrolled
				// layout positions.
				float x = event.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index equals the adapter position, because onMeasure adds
						// children in adapter order.
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			break;
		}
		return true;
	}
}
