/*
 * Shows a swipeable set of welcome images with a dot indicator and a start button.
 * WelcomePagerAdapter supplies the pages, and the indicator reports page changes to
 * WelcomePageChangeListener. WelcomeStartClickListener handles the start button.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelverix.dd.CirclePageIndicator;
import com.pelverix.dingdong.R;

public class WelcomeActivity extends BaseActivity {

    /**
     * Image resources for the guide pages.
     */
    static final int[] guidePages = {
            R.drawable.welcome1,
            R.drawable.welcome2,
            R.drawable.welcome3,
    };

    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    Button startButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        startButton = (Button) findViewById(R.id.welcome) ;
        startButton.setOnClickListener(new WelcomeStartClickListener(this));

        // LinearLayout params assume the parent of R.id.layout is a LinearLayout; the view is
        // stretched to fill that parent in both directions.
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
        findViewById(R.id.layout).setLayoutParams(rl);
        
        viewPager.setAdapter(new WelcomePagerAdapter(this));
        indicator.setViewPager(viewPager);

        // The listener goes on the indicator, which is bound to the pager on the line above.
        indicator.setOnPageChangeListener(new WelcomePageChangeListener(this));
    }

}
