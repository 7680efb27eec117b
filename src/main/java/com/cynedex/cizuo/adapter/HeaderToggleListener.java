/*
 * Toggles the header's price panel on each tap of the header layout.
 */
package com.cynedex.cizuo.adapter;

import android.view.View;

class HeaderToggleListener implements View.OnClickListener{
    final CinemaListAdapter adapter;
    final HeaderViewHolder header;

    HeaderToggleListener(CinemaListAdapter adapter,HeaderViewHolder header){
        this.adapter = adapter;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Height in dp; at density 2.0 it becomes 110 * 2 + 0.5 = 220.5, truncated to 220 pixels.
        int height = 110;
        if(!header.expanded){
            header.expand(height);
        }else{
            header.collapse(height);
        }
    }
}
