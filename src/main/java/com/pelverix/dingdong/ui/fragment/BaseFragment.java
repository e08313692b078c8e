/*
 * Gives every fragment the application instance, an inflater, thread helpers, a single reused
 * toast, header-bar setup and activity launch shortcuts. Each show* title method looks up
 * R.id.common_actionbar in the fragment's own view, calls init with a style, then fills it.
 * addActionBarView and addRightActionView use the headerLayout stored by the last show* call, so
 * one of those must run first. application and inflater are null until onCreate has run.
 */
package com.pelverix.dingdong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.pelverix.dd.HeaderLayout;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.request.NoOpHelper;

/**
 * 通用Fragment;请让所有Fragment继承本类
 */
public abstract class BaseFragment extends Fragment {

    /** 存放通用变量;请尽量使用application变量; */
    public BaseApplication application;
    /** Fragment填充工厂 */
    public LayoutInflater inflater;
    /** 标题header布局 */
    public HeaderLayout headerLayout;

    /** 在主线程中运行 */
    private Handler handler = new Handler();

    /**
     * 在后台开启线程;
     */
    public void runInBackground(Runnable runnable){
        // Each call starts a new, unpooled thread that is not tied to the fragment's lifecycle, so
        // it can keep running after the fragment is gone.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /***
     * 在主线程中运行;
     */
    public void runOnMainThread(Runnable runnable){
        // The handler is created with the fragment, so the runnable runs on the looper of the
        // thread that built it, which is the main thread for a normally created fragment.
        handler.post(runnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that read application or inflater before calling super.onCreate see null.
        application = BaseApplication.getInstance();
        inflater = LayoutInflater.from(getActivity());
    }


    /**
     * One toast is shared so that quick repeated calls replace the text instead of queueing
     * toasts. Its duration is fixed by whichever method creates it first: short from showToast,
     * long from showToastRes.
     */
    Toast toast ;
    public void showToast(String str){
        if(toast==null){
            toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
        }else{
            toast.setText(str);
        }
        toast.show();
    }

    public void showToastRes(int resid){
        if(toast==null){
            toast = Toast.makeText(getActivity(), resid, Toast.LENGTH_LONG);
        }else{
            toast.setText(resid);
        }
        toast.show();
    }


    public void logDebug(String s) {
        NoOpHelper.discard("",s);
    }

    public View findView(int resId) {
        // getView() is null before onCreateView returns and after onDestroyView, so every title
        // helper fails outside that window.
        return getView().findViewById(resId);
    }

    /**
     * 显示标题栏
     */
    public void showTitle(String text) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        // init picks the header style before any setter runs, so each show* method keeps this
        // order.
        headerLayout.init(HeaderLayout.ActionBarStyle.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(text);
    }

    /**
     * 显示带返回键的标题栏
     */
    public void showTitleWithBack(String text) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_LIFT_IMAGEBUTTON);
        // The left button finishes the host activity through FinishActivityAction.
        headerLayout.setTitleAndLeftImageButton(text, R.drawable.base_action_bar_back_bg_selector, new FinishActivityAction());
    }

    /**
     * 显示带右图像按钮的标题栏
     */
    public void showTitleWithRightImage(String text, int resId, HeaderLayout.HeaderLayoutListener listener) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_RIGHT_IMAGEBUTTON);
        headerLayout.setTitleAndRightImageButton(text, resId, listener);
    }

    /**
     * 显示带多个图像按钮的标题栏
     */
    public void showTitleWithDoubleImage(String text, int resId,
                                         HeaderLayout.HeaderLayoutListener listener) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // The back button and the right image button share the same title text. The back button
        // calls finish() on the object returned by getActivity().
        headerLayout.setTitleAndLeftImageButton(text, R.drawable.base_action_bar_back_bg_selector, new FinishActivityAction());
        headerLayout.setTitleAndRightImageButton(text, resId, listener);
    }

    /**
     * 显示带多个图像按钮的标题栏
     */
    public void showTitleWithTwoImages(String text, int resId1, int resId2,
                                       String text2, HeaderLayout.OnBackClickListener listener1,
                                       HeaderLayout.HeaderLayoutListener listener2) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // The left button uses listener1, and the right button uses listener2 with its own text2,
        // both under the same title text.
        headerLayout.setTitleAndLeftImageButton(text, resId1, listener1);
        headerLayout.setTitleAndRightButton(text,resId2, text2, listener2);
    }

    /**
     * 显示自定的的标题栏
     */
    public void showCustomTitle(View customView) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.DEFAULT_TITLE);
        // The custom view goes into a DEFAULT_TITLE header.
        headerLayout.setCustomView(customView);
    }

    /**
     * 显示右图像按钮
     */
    public void showRightImageButton(View view, int resId,
                                     HeaderLayout.HeaderLayoutListener listener) {
        headerLayout = (HeaderLayout) findView(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.ActionBarStyle.TITLE_RIGHT_IMAGEBUTTON);
        headerLayout.setCustomTitleAndRightImageButton(view, resId, listener);
    }

    /**
     * 添加actionbar上的元素
     */
    public void addActionBarView(View view, int width){
        // This relies on headerLayout from an earlier show* call; without one it is null.
        headerLayout.addCustomView(view, width);
    }

    /**
     * 添加右边actionbar上的元素
     */
    public void addRightActionView(View view, int width){
        headerLayout.addRightCustomView(view, width);
    }

    /**
     * 返回按钮逻辑处理类
     */
    public class FinishActivityAction implements
            HeaderLayout.OnBackClickListener {
        @Override
        public void onClick() {
            // getActivity() is null once the fragment is detached, so a late click would throw
            // here.
            getActivity().finish();
        }
    }

    /**
     * 用于传递数据的跳转
     */
    public void launchIntent(Intent it){
        // This starts the activity through the fragment, while launchActivity calls the host
        // activity directly; both need the fragment to be attached.
        startActivity(it);
    }

    /**
     * 用于不传递数据的跳转
     */
    public void launchActivity(Class<?> cls){
        Intent it = new Intent(getActivity(), cls);
        getActivity().startActivity(it);
    }
}
