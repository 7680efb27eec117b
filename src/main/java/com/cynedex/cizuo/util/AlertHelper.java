package com.cynedex.cizuo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cynedex.cizuo.ui.base.ConfirmDialog;
import com.cynedex.cizuo.vo.DialogText;
import com.cynedex.cizuo.vo.Extras;

public class AlertHelper {

    /**
     * Shows a ConfirmDialog with the given text; the positive button calls onConfirm, the negative
     * one onCancel, and either closes the dialog.
     */
    public static void showDialog(FragmentActivity activity, DialogText text,
                                  ConfirmDialog.ActionListener listener) {
        Extras extras = new Extras();
        extras.setDialogText(text);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpw_extras", extras);
        ConfirmDialog dialog = ConfirmDialog.newInstance();
        dialog.setArguments(bundle);
        // ConfirmDialog dismisses only when a listener is set, so one always is.
        dialog.setActionListener(new ConfirmActionAdapter(listener));
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    /**
     * Hides the soft keyboard of the window that holds the view.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo.isNetworkAvailable(context);
    }
}
