package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Stand-in for the horizontal list widget (not served here): the framework's Gallery does the
 * work, a row of adapter views that scrolls sideways and reports item clicks.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items sit side by side, and a tap's scroll to the tapped item ends at once, without animation.
        setSpacing(0);
        setAnimationDuration(0);
    }
}
