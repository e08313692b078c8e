/*
 * A plain Dialog, not a fragment, offering the camera, photo and cancel buttons of
 * dialog_select_picture at the bottom of the screen. onCreate inflates the layout and binds the
 * three buttons to this dialog, and onStart pins the window to the bottom at
 * BaseApplication.screenWidth. A button click dismisses the dialog and then forwards the clicked
 * view to the listener from setClickListener. A touch-down outside the decor view's hit rect also
 * dismisses it.
 */
package com.pelverix.dingdong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;

/**
 * 选择照片来源
 */
public class PictureSourceDialog extends Dialog implements View.OnClickListener {
    View.OnClickListener clickListener;
    /**
     * Reused for every touch, so isTouchOutside allocates no new Rect per event.
     */
    private Rect hitRect = new Rect();
    Context context;

    public PictureSourceDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_picture);
        bindClicks();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
        // Only the width is forced to screenWidth; the height keeps the value already in the
        // window attributes.
        getWindow().setLayout(BaseApplication.screenWidth, getWindow().getAttributes().height);
    }

    private void bindClicks() {
        this.findViewById(R.id.btn_camera).setOnClickListener(this);
        this.findViewById(R.id.btn_photo).setOnClickListener(this);
        this.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN can dismiss, and returning true keeps the base class from also handling
        // that event.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)) {
            dismissDialog();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        View decor = getWindow().getDecorView();
        // With no decor view, no touch counts as outside and the dialog stays open.
        if (decor != null) {
            decor.getHitRect(hitRect);
            return !hitRect.contains(x, y);
        }
        return false;
    }

    /**
     * onTouchEvent calls this hook instead of dismiss() directly, so a subclass can override what
     * an outside tap does.
     */
    protected void dismissDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs before the listener and also runs when none is set; the listener gets the
        // clicked view, so it can tell the three buttons apart by id.
        this.dismiss();
        // 在调用的activity中实现点击事件的接口，响应外部的点击事件。
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
