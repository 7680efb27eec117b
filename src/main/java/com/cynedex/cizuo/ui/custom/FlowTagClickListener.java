package com.cynedex.cizuo.ui.custom;

import android.view.View;

class FlowTagClickListener implements View.OnClickListener {
    final FlowView flow;
    final int index;

    FlowTagClickListener(FlowView flow, int index) {
        this.flow = flow;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (flow.indexSelectedListener != null) {
            flow.indexSelectedListener.onSelected(index);
        }
    }
}
