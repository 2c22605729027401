/*
 * Only the two-argument constructor, the one layout inflation calls, exists; the typeface set
 * after super replaces any fontFamily attribute.
 */
package com.seldezo.iqtest.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's typeface (AppUtils.getTypeface).
 */
public class HomeTextView extends TextView {

    public HomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils.getTypeface(context));
    }
}
