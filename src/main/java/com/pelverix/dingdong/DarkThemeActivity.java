/*
 * Shows the dark layout and loads its NumberPicker with seven city names, so the picker shows
 * names instead of numbers and can take focus from touch.
 */
package com.pelverix.dingdong;

import android.app.Activity;
import android.os.Bundle;

import com.pelverix.dd.NumberPicker;

public class DarkThemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark);

        NumberPicker picker = (NumberPicker) findViewById(R.id.numberPicker);
        String[] strings = {
                "重庆", "成都", "西安", "北京", "上海", "广州", "深圳"
        };
        picker.setDisplayedValues(strings);
        // The range 0..6 maps each index to one of the seven names.
        picker.setMaxValue(strings.length - 1);
        picker.setMinValue(0);

        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);

    }
}
