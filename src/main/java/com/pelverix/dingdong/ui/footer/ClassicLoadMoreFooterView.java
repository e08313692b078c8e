/*
 * Drives a load-more footer's text prompt, spinner and success image from the swipe callbacks of
 * its SwipeLoadMoreFooterLayout base. The callbacks use the three child views bound in
 * onFinishInflate, so the layout must contain those ids.
 */
package com.pelverix.dingdong.ui.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView loadMoreText;
    private ImageView successImage;
    private ProgressBar progressBar;

    /**
     * Converted from 60dp to pixels once, at construction, and compared with the pull distance in
     * onSwipe.
     */
    private int loadMoreThreshold = DensityUtil.dipToPx(60f);


    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A view that is missing from the layout leaves its field null, and the first callback
        // that touches it throws.
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successImage = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }


    @Override
    public void onPrepare() {
        successImage.setVisibility(GONE);
    }

    @Override
    public void onSwipe(int currentY, boolean releaseToLoadMore) {
        // After release the method changes nothing, so the text set by onLoadMore stays up while
        // loading.
        if (!releaseToLoadMore) {
            successImage.setVisibility(GONE);
            progressBar.setVisibility(View.GONE);
            // A pull up gives a negative currentY, so it is negated; with a threshold of 120px,
            // currentY -130 shows the release prompt and -80 the pull prompt.
            if (-currentY >= loadMoreThreshold) {
                loadMoreText.setText("松开加载");
            } else {
                loadMoreText.setText("上拉加载");
            }
        }

    }

    @Override
    public void onLoadMore() {

        loadMoreText.setText("正在加载");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {

    }

    /**
     * Swaps the spinner for the success image. onPrepare() and onReset() hide the image again.
     */
    @Override
    public void complete() {
        progressBar.setVisibility(View.GONE);
        successImage.setVisibility(VISIBLE);

    }

    @Override
    public void onReset() {
        successImage.setVisibility(GONE);
    }
}
