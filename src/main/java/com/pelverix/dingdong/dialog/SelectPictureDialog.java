package com.pelverix.dingdong.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelverix.dingdong.R;

/**
 * Bottom chooser with camera, photo and cancel buttons. A touch outside dialog_layout calls dismiss().
 */
public class SelectPictureDialog extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {
    View dialogLayout;
    View.OnClickListener clickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_picture, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no root view, no listeners are attached and dialogLayout stays null, so outside
        // touches are never detected.
        if (getView() != null) {
            dialogLayout = getView().findViewById(R.id.dialog_layout);
            // The touch listener sits on the root view, so touches on the root around
            // dialog_layout can be caught.
            getView().setOnTouchListener(this);
            getView().findViewById(R.id.btn_camera).setOnClickListener(this);
            getView().findViewById(R.id.btn_photo).setOnClickListener(this);
            getView().findViewById(R.id.btn_cancel).setOnClickListener(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // 铺满屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 实现点击事件的接口
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked, so one outside tap calls dismiss() once. Other actions return
        // false.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns false while dialogLayout is null, so no touch counts as outside before onActivityCreated has bound
     * it.
     */
    private boolean isTouchOutside(MotionEvent event) {
        Rect hitRect = new Rect();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (dialogLayout != null) {
            // The hit rect is in the parent's coordinates and x/y are relative to the root view.
            // They only match when dialog_layout is a direct child of the root.
            dialogLayout.getHitRect(hitRect);
            return !hitRect.contains(x, y);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs before the external listener, and it also runs when no listener is set.
        this.dismiss();
        // 在调用的activity中实现点击事件的接口，响应外部的点击事件。
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
