package com.pelverix.dd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework wheel picker under the app's own name, so layouts can declare it.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
