/*
 * Shows its dialog as a BottomDialog anchored to the bottom of the window, and closes it when the
 * menu key goes down. onActivityCreated registers the fragment as the dialog's key listener, so
 * keys reaching the dialog pass through onKey into handleMenuKey, which subclasses may override.
 */
package com.pelverix.dingdong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;

import com.pelverix.dingdong.R;

public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super so that the dialog built by onCreateDialog exists; without this
        // registration onKey is never called.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return handleMenuKey(keyCode, event);
    }

    /**
     * 处理menu 按键的动作，如果需要在Dialog处理menu按键的动作，可复写次方法
     *
     * @return true 代表事件已经被父类dialog消费处理，false，将事件传递给Activity消费
     */
    protected boolean handleMenuKey(int keyCode, KeyEvent event){
        // Only the down event of the menu key matches, so the following up event and every other
        // key return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomDialog(getActivity());
    }


    static class BottomDialog extends Dialog {

        public BottomDialog(Context context) {
            super(context, R.style.bottom_dialog);
            // The gravity is set on the window in the constructor, so each BottomDialog is
            // bottom-anchored from creation.
            getWindow().setGravity(Gravity.BOTTOM);
        }

    }
}
