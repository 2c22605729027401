/*
 * Adds nothing to HomeTextView: the typeface comes from that constructor, sans-serif-medium.
 */
package com.seldezo.iqtest.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextView in Roboto Medium, the app's typeface.
 */
public class RobotoMediumTextView extends HomeTextView {

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
