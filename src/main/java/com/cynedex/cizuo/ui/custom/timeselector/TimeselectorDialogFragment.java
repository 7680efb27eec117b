/*
 * Dialog that hosts a TimeselectorView and closes once a range is picked. newInstance packs the
 * times, clickable window and preselected range into an Extras object in the arguments. onCreate
 * unpacks them, onCreateView inflates the layout and finds the view, onStart fills it, and
 * onResume registers this fragment as the view's listener. onTimeClick dismisses the dialog and
 * forwards the range to the listener set through setOnTimeClickListener.
 */
package com.cynedex.cizuo.ui.custom.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.vo.Extras;

import java.util.List;

/**
 * <p>日期选择面板</p>
 */
public class TimeselectorDialogFragment extends DialogFragment implements TimeClickListener {
    private Context context;
    private TimeselectorView timeselectorView;
    private int startPosition, endPosition;
    private int clickableStart, clickableEnd;
    private List times;
    private TimeClickListener timeClickListener;

    public static TimeselectorDialogFragment newInstance(List times, int clickableStart, int clickableEnd, int startPosition, int endPosition) {
        TimeselectorDialogFragment fragment = new TimeselectorDialogFragment();
        Extras extras = new Extras();
        extras.setTimesBase(times);
        extras.setTimeClickableStartPosition(clickableStart);
        extras.setTimeClickableEndPosition(clickableEnd);
        extras.setTimeStartPosition(startPosition);
        extras.setTimeEndPosition(endPosition);
        Bundle args = new Bundle();
        // onCreate reads the same key back and casts it to Extras.
        args.putSerializable("wpw_extras", extras);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyData() {
        timeselectorView.setTimes(times, clickableStart, clickableEnd);
        // Must follow setTimes, which creates the adapter this call goes through. Because onStart
        // runs this on every start, the adapter and any half-picked taps are rebuilt each time.
        timeselectorView.setSelectedRange(startPosition, endPosition);
    }


    private void bindViews(View view) {
        timeselectorView = (TimeselectorView) view.findViewById(R.id.id_timeselector_view);
    }

    private void setupListeners() {
        setCancelable(true);
        timeselectorView.setTimeselectorOnItemClickListener(this);
    }

    @Override
    public void onTimeClick(View clickView, int start, int end) {
        // Dismisses even when no outer listener is set.
        dismiss();
        if(timeClickListener != null){
            timeClickListener.onTimeClick(clickView, start, end);
        }

    }

    public void setOnTimeClickListener(TimeClickListener timeClickListener) {
        this.timeClickListener = timeClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle args = getArguments();
        // Without arguments, all these fields keep their defaults.
        if (args != null) {
            Extras extras = (Extras) args.getSerializable("wpw_extras");
            times = extras.getTimesBase();
            clickableStart = extras.getTimeClickableStartPosition();
            clickableEnd = extras.getTimeClickableEndPosition();
            startPosition = extras.getTimeStartPosition();
            endPosition = extras.getTimeEndPosition();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super builds the dialog, so the dialog super creates uses R.style.dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time, container, false);

        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; registering again just replaces the same listener.
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyData();
    }
}
