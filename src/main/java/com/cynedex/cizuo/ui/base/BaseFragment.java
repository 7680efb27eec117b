/*
 * Base fragment supplying dp-to-pixel conversion and a helper that shows a ConfirmDialog built
 * from a DialogText with a listener for its actions.
 */
package com.cynedex.cizuo.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynedex.cizuo.ui.base.ActionListener;
import com.cynedex.cizuo.ui.base.ConfirmDialog;
import com.cynedex.cizuo.vo.DialogText;
import com.cynedex.cizuo.vo.Extras;

public class BaseFragment extends Fragment{

    protected int dpToPx(float dps) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dps * density + 0.5f);
    }

    protected void showTextDialog(DialogText text, ActionListener listener) {
        Extras extras = new Extras();
        extras.setDialogText(text);
        Bundle bundle = new Bundle();
        // Uses the same "wpw_extras" key under which the click listeners pass Extras to
        // activities.
        bundle.putSerializable("wpw_extras", extras);
        ConfirmDialog dialog = ConfirmDialog.newInstance();
        dialog.setArguments(bundle);
        dialog.setActionListener(listener);
        // getFragmentManager must be non-null, so this is called only while the fragment is
        // attached.
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
