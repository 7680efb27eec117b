/*
 * Two-button confirmation dialog whose texts come from a DialogText inside the Extras argument
 * under "wpw_extras". onCreate reads the texts, onCreateView inflates and binds the views, onStart
 * fills them, and onResume wires the buttons. A button press calls the listener given to
 * setActionListener and then dismisses.
 */
package com.cynedex.cizuo.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.util.FileLogger;
import com.cynedex.cizuo.vo.DialogText;
import com.cynedex.cizuo.vo.Extras;

public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

    /**
     * What AlertHelper's callers implement: the positive button calls onConfirm, the negative one
     * onCancel.
     */
    public interface ActionListener {
        void onCancel();
        void onConfirm();
    }

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    private DialogText dialogText;

    private TextView titleView;
    private TextView bodyView;
    private Button negativeButton;
    private Button positiveButton;

    private com.cynedex.cizuo.ui.base.ActionListener listener;

    private void bindViews(View view) {

        titleView = (TextView) view.findViewById(R.id.id_dialog_title);
        bodyView = (TextView) view.findViewById(R.id.id_dialog_body);
        negativeButton = (Button) view.findViewById(R.id.id_dialog_negative);
        positiveButton = (Button) view.findViewById(R.id.id_dialog_positive);
    }

    private void fillViews() {

        titleView.setText(dialogText.getTitle());
        bodyView.setText(dialogText.getBody());
        negativeButton.setText(dialogText.getNegative());
        positiveButton.setText(dialogText.getPositive());
    }

    private void bindListeners() {

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        // Back and outside taps cannot close the dialog, so only the two buttons can.
        setCancelable(false);
    }

    public void setActionListener(com.cynedex.cizuo.ui.base.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // With no listener set, a press does nothing and the dialog stays open, since it is not
        // cancelable.
        switch (view.getId()) {
            case R.id.id_dialog_negative:
                if (listener != null) {
                    listener.onNegative();
                    dismiss();
                }
                break;
            case R.id.id_dialog_positive:
                if (listener != null) {
                    listener.onPositive();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments only an error is logged and dialogText stays unset.
        if (bundle == null) {
            FileLogger.logError("调用弹窗时，未设置DialogText");
        } else {
            Extras extras = (Extras)bundle.getSerializable("wpw_extras");
            dialogText = extras.getDialogText();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The style is set just before the base class builds the dialog, so the dialog theme is
        // used.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the dialog fragment places the view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The texts are filled on each start, after onCreateView has bound the views.
        fillViews();
    }
}
