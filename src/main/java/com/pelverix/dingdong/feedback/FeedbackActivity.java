/*
 * Shows the default feedback conversation as a chat list, where the user can send messages and
 * pull to refresh. onCreate builds the views, takes the conversation from a FeedbackAgent,
 * attaches ReplyAdapter and calls loadReplies. SendClickListener (send button) and RefreshListener
 * (pull to refresh) both end in loadReplies, which syncs the conversation with a ReplyCallback.
 * Redraws are posted through RefreshHandler. The adapter keeps no copy of the data: every call
 * reads feedbackConversation.getReplyList() again, so the list always reflects the conversation's
 * current state.
 */
package com.pelverix.dingdong.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.request.DateFormatter;
import com.pelverix.dingdong.ui.BaseActivity;
import com.pelverix.dingdong.ui.adapter.ViewHolderUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

public class FeedbackActivity extends BaseActivity {

    /**
     * 投诉列表
     */
    private ListView replyList;

    /**
     * 发送按钮
     */
    private Button sendButton;

    /**
     * 发送的内容
     */
    EditText contentInput;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 列表适配器
     */
    ReplyAdapter adapter;

    /**
     * 刷新布局
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * UmengAgent
     */
    private FeedbackAgent feedbackAgent;

    /**
     * 对话对象
     */
    Conversation feedbackConversation;

    /**
     * (View)ViewType的数量
     */
    private final int viewTypeCount = 2;

    /**
     * ViewType：用户向服务器发送的
     */
    private final int sentType = 0;

    /**
     * ViewType：服务器反馈客户端的
     */
    private final int replyType = 1;

    /**
     * 页面名称
     */
    private final String className = FeedbackActivity.class.getName();

    /**
     * Handler对象
     */
    Handler refreshHandler;

    /**
     * The handler is made in the constructor, which the system runs on the main thread, so
     * Handler() binds to the main looper; ReplyCallback and SendClickListener post to it.
     */
    public FeedbackActivity()
    {
        refreshHandler = new RefreshHandler(this);
    }

    // 初始化信息
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The adapter inflates row layouts with this context.
        context = this;
        initViews();
        feedbackAgent = new FeedbackAgent(this);


        feedbackConversation = new FeedbackAgent(this).getDefaultConversation();
        // Every adapter call reads feedbackConversation.getReplyList(), so feedbackConversation must be
        // assigned before the adapter is attached.
        adapter = new ReplyAdapter();
        replyList.setAdapter(adapter);


        // loadReplies uses refreshLayout and adapter, so it must come after initViews and
        // setAdapter.
        loadReplies();
        
    }

    /**
     * 初始化各元素
     */
    private void initViews()
    {
        showBackTitle("投诉建议");

        // 初始化成员变量
        replyList = (ListView) findViewById(R.id.fb_reply_list);
        sendButton = (Button) findViewById(R.id.fb_send_btn);
        contentInput = (EditText) findViewById(R.id.fb_send_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);

        // 初始化刷新颜色
        refreshLayout.setColorSchemeResources(R.color.color_theme);

        // 设置点击监听
        sendButton.setOnClickListener(new SendClickListener(this));

        // 刷新事件监听
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The header button is added last, after the title is set by showBackTitle.
        addContactButton();
    }

    /**
     * 添加右上角联系方式
     */
    private void addContactButton()
    {
        // Inflated without a parent; setHeaderView then places the view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.common_header_rightbutton, null);
        ((Button)headerView.findViewById(R.id.header_ib_imagebutton)).setText("联系方式");
        ((Button)headerView.findViewById(R.id.header_ib_imagebutton)).setBackgroundResource(0);
        setHeaderView(headerView, 0);
        headerView.setOnClickListener(new ContactOpenListener(this));
    }

    /**
     * 获取对话的回复
     */
    final void loadReplies()
    {
        // The sync result arrives through ReplyCallback. The two lines below run right after sync
        // is called: they stop the spinner and redraw from whatever getReplyList holds at that
        // moment.
        feedbackConversation.sync(new ReplyCallback(this));
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 投诉回复列表的适配器
     */
    class ReplyAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Read live on each call, so the count changes as soon as the conversation's reply
            // list does.
            return feedbackConversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position)
        {
            return feedbackConversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are positions, so they are not stable when replies are inserted.
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // Two types, covering sentType 0 and replyType 1 as returned by getItemViewType.
            return viewTypeCount;
        }

        /**
         * The type depends only on reply.type being "dev_reply". getViewTypeCount must cover both values, 0
         * and 1.
         */
        @Override
        public int getItemViewType(int position)
        {
            // 查看回复是否来自开发者
            Reply reply = feedbackConversation.getReplyList().get(position);
            if("dev_reply".equals(reply.type)){
                return replyType;
            }else{
                return sentType;
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            // Both this lookup and the created_at comparison below index the same live list, so
            // position must be in range for it.
            Reply reply = feedbackConversation.getReplyList().get(position);
            // A recycled view is reused unchanged. ListView only passes back views of the same
            // item type, so the layout matches reply.type.
            if (view == null)
            {
                if ("dev_reply".equals(reply.type)) {
                    // dev_reply 表示开发者的回复
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_received_text, null);
                } else {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item_chat_sent_text, null);
                }

            }
            TextView timestamp = (TextView)ViewHolderUtil.findView(view, R.id.tv_time);
            // Hidden first so a recycled row that showed a time does not keep it when this row
            // should not.
            timestamp.setVisibility(View.GONE);
            // The time shows only when created_at exceeds the previous item's created_at by more than 100000. For
            // example, 1000000 then 1150000 shows it, but 1000000 then 1050000 does not. The first
            // item never shows it.
            if(position>0&&feedbackConversation.getReplyList().get(position).created_at - feedbackConversation.getReplyList().get(position-1).created_at>100000) {
                timestamp.setVisibility(View.VISIBLE);
                // Shown as the reply's own time, formatted as year-month-day hours:minutes.
                timestamp.setText(DateFormatter.format(reply.created_at, "yyyy-MM-dd HH:mm"));
            }
            ((TextView) ViewHolderUtil.findView(view, R.id.tv_message)).setText(reply.content);
            // The logo avatar is set only on developer replies, which use the received layout.
            if (getItemViewType(position) == replyType) {
                ((ImageView) ViewHolderUtil.findView(view, R.id.iv_avatar)).setImageResource(R.drawable.icon_logo);
            }
            if(getItemViewType(position) == sentType) {
                // The resend icon appears only on user messages whose status is "not_sent".
                ImageView failedIcon = (ImageView) ViewHolderUtil.findView(view, R.id.iv_fail_resend);
                // Both branches set visibility, so a recycled sent row never keeps the icon state
                // of an earlier message.
                if (("not_sent").equals(reply.status))
                    failedIcon.setVisibility(View.VISIBLE);
                else
                    failedIcon.setVisibility(View.GONE);
            }
           
            return view;
        }
    }
}
