/*
 * Shows the stored user's avatar and name above a grouped menu. onCreate creates the share service
 * with MeShareListener and registers on the event bus. onActivityCreated builds the views and then
 * fills the profile header. Login, profile-save and logoff events all redraw that header from
 * DBHelper's current user. callService asks for confirmation before DialPhoneConfirmListener dials
 * the service number.
 */
package com.pelverix.dingdong.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.User;
import com.pelverix.dingdong.event.LogOffEvent;
import com.pelverix.dingdong.event.LoginEvent;
import com.pelverix.dingdong.event.SaveUserInfoEvent;
import com.pelverix.dingdong.model.ClickLayout;
import com.pelverix.dingdong.request.DisplayOptionsFactory;
import com.pelverix.dingdong.ui.DialPhoneConfirmListener;
import com.pelverix.dingdong.ui.adapter.ClickLayoutAdapter;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Me tab: profile header and the menu. Menu ids run 0 to 5 in the order of itemTitles, which is
 * the order MeMenuItemListener switches on.
 */
public class MeFragment extends BaseFragment {

    /**
     * Each inner array is one menu group. Example: 分享 gets id 2 because two titles come before it,
     * and inserting any title renumbers every title after it.
     */
    private static final String[][] itemTitles = {
            {"收货地址", "优惠券"},
            {"分享", "客服", "投诉建议"},
            {"设置"},
    };

    private RoundedImageView avatarView;
    private TextView nameText;

    UMSocialService shareService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareService = new UMSocialService();
        shareService.registerListener(new MeShareListener(this));
        EventBus.getDefault().register(this);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        showProfile();
    }

    private void initViews() {
        showTitle("我的");
        avatarView = (RoundedImageView) findView(R.id.me_avatar);
        nameText = (TextView) findView(R.id.me_name);
        findView(R.id.me_profile).setOnClickListener(new MeProfileClickListener(this));

        List<List<ClickLayout>> groups = new ArrayList<>();
        // One counter runs across all groups, so ids continue between them: 0 and 1 in the first,
        // 2 to 4 in the second and 5 in the third.
        int id = 0;
        for (String[] titles : itemTitles) {
            List<ClickLayout> children = new ArrayList<>();
            for (String title : titles) {
                children.add(new ClickLayout(id++, -1, title));
            }
            groups.add(children);
        }
        ListView menuList = (ListView) findView(R.id.me_menu_list);
        menuList.setAdapter(new ClickLayoutAdapter(getActivity(), groups, new MeMenuItemListener(this)));
    }

    /**
     * Guests see the default avatar and a login prompt. A user without a nickname is shown by
     * mobile number.
     */
    private void showProfile() {
        User user = DBHelper.getCurrentUser();
        if (user == null) {
            avatarView.setImageResource(R.drawable.default_avatar);
            nameText.setText("点击登录");
        } else {
            // Universal Image Loader loads the avatar URL into the view with the avatar display
            // options instead of setting it here.
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView, DisplayOptionsFactory.createAvatarOptions());
            nameText.setText(TextUtils.isEmpty(user.getNickname()) ? user.getMobile() : user.getNickname());
        }
    }

    void callService() {
        // The number comes from string resources; only the positive button dials, and the negative
        // one just closes the dialog.
        String phone = getString(R.string.service_phone);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定拨打客服电话" + phone + "？");
        builder.setPositiveButton("是", new DialPhoneConfirmListener(getActivity(), phone));
        builder.setNegativeButton("否", null);
        builder.show();
    }

    /**
     * All three account events redraw from whatever DBHelper holds when the event arrives, so the
     * header follows the stored user, not the event's contents.
     */
    public void onEventMainThread(LoginEvent event) {
        showProfile();
    }

    public void onEventMainThread(SaveUserInfoEvent event) {
        showProfile();
    }

    public void onEventMainThread(LogOffEvent event) {
        showProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
