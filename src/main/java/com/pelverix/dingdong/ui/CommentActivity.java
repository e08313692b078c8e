/*
 * Lets the user rate an order with stars and write a comment, then submits both. The order id,
 * order type and list position come from the launching intent and are sent with the vote. The
 * screen stays registered on the EventBus while it is open and closes itself when it receives an
 * OrderEvent that signals a successful comment.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.OrderEvent;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;

import de.greenrobot.event.EventBus;

public class CommentActivity extends BaseActivity implements View.OnClickListener
{
    public static final String KEY_ORDER_ID = "key_orderid";
    public static final String KEY_ORDER_TYPE = "key_order_type";
    public static final String KEY_POSITION = "key_position";
    private int orderType;
    private long orderId;
    private EditText commentInput;
    private Button submitButton;
    private RatingBar ratingBar;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initViews();
        EventBus.getDefault().register(this);
    }

    private void initViews()
    {
        showBackTitle("评论");
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        commentInput = (EditText) findViewById(R.id.et_comment);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // Any missing extra defaults to 0.
        orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, 0);
        orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
    }

    public void onEventMainThread(OrderEvent event)
    {
        if (event.getKey() == OrderEvent.COMMENT_SUCCESS)
        {
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        // The rating is truncated to an int, so a rating of 0.5 counts as 0 and triggers the
        // rate-first prompt.
        int starCount = (int) ratingBar.getRating();
        String comment = commentInput.getText().toString().trim();
        // The star rating is checked before the comment. Only a non-zero rating and a non-blank
        // trimmed comment reach the API call.
        if (starCount == 0)
        {
            showToast("评个分呗！");
        } else if (TextUtils.isEmpty(comment))
        {
            showToast("还没有写评论哦！");
        } else
        {
            NoOpHelper.discard("", starCount + " " + comment);
            ApiService.voteOrder(orderId, starCount, comment, orderType, position);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
