// Stand-in for the Umeng feedback SDK's conversation fragment, written from the app's callers.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

public class FeedbackFragment extends Fragment {

    private static final String KEY_ID = "conversation_id";

    private ArrayAdapter<String> adapter;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub shows only a plain list of the stored reply texts, with no reply box or send
        // button as the Umeng fragment has.
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        refresh();
        return listView;
    }

    // Shows the stored conversation again.
    public void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Reply reply : new Conversation(getActivity(), getArguments().getString(KEY_ID)).getReplyList()) {
            adapter.add(reply.content);
        }
    }
}
