/*
 * Hosts the feedback library's own FeedbackFragment for one conversation. On first creation it
 * takes the conversation id from the "conversation_id" intent extra and adds a new fragment to
 * R.id.container. After a recreation it looks the fragment up by container id, because the
 * fragment manager restores the one added before. onNewIntent and the home button rely on this
 * setup.
 */
package com.pelverix.dingdong.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ui.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;

public class FeedbackUmengActivity extends BaseActivity {

    /**
     * 反馈fragment
     */
    private FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_umeng);
        initViews();

        if (savedInstanceState == null)
        {
            String conversationId = getIntent().getStringExtra("conversation_id");
            // Without a "conversation_id" extra, the id from new FeedbackAgent(this).getDefaultConversation().getId() is used.
            if(conversationId == null)
                conversationId = new FeedbackAgent(this).getDefaultConversation().getId();
            feedbackFragment = FeedbackFragment.newInstance(conversationId);
            // This branch runs only when savedInstanceState is null; adding here again after a
            // restore would stack a second fragment in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.container, feedbackFragment).commit();
        }
        else
            feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void initViews()
    {
        showBackTitle("投诉建议");
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        // The new intent is not stored; only feedbackFragment.refresh() is called.
        feedbackFragment.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The toolbar home button closes this screen; other menu items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
