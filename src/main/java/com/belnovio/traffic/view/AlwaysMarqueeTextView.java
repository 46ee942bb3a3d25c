/*
 * Only the constructor taking an AttributeSet exists, which suits inflation from layout XML;
 * isFocused reports true whatever the real focus is.
 */
package com.belnovio.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line TextView whose marquee keeps scrolling, because it always counts as focused.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
