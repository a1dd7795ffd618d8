package com.fentanex.heart.wallpapers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that drops its adapter when it is detached from the window.
 */
public class DetachingRecyclerView extends RecyclerView {

	public DetachingRecyclerView(Context context)
	{
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Calls super first, then drops the adapter and recycles its views. The adapter is not
	 * restored on reattach, so it must be set again.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Remove the adapter and recycle the existing views
		swapAdapter(null, true);
	}
}
