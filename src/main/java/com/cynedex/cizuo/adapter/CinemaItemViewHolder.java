/*
 * Caches the text views of one cinema list row, namely the name, address, distance and the feature
 * tags (IMAX, large IMAX, Dolby, 4D, 3D, 4K, VIP). Binding code can then set them without repeated
 * lookups, and the row keeps a reference to the CinemaAdapter that created it.
 */
package com.cynedex.cizuo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynedex.cizuo.R;

class CinemaItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView nameView;
    TextView addressView;
    TextView distanceView;
    TextView imaxView;
    TextView bigImaxView;
    TextView dolbyView;
    TextView fourDView;
    TextView threeDView;
    TextView fourKView;
    TextView vipView;

    /**
     * Owning adapter, fixed at construction.
     */
    final CinemaAdapter owner;

    public CinemaItemViewHolder(CinemaAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        // Each view is looked up once in the inflated row, so the row layout must contain every
        // one of these ids.
        nameView = (TextView) itemView.findViewById(R.id.id_cinema_name);
        addressView = (TextView) itemView.findViewById(R.id.id_cinema_address);
        distanceView = (TextView) itemView.findViewById(R.id.id_cinema_meter);
        imaxView = (TextView) itemView.findViewById(R.id.id_imax);
        bigImaxView = (TextView) itemView.findViewById(R.id.id_big_imax);
        dolbyView = (TextView) itemView.findViewById(R.id.id_dolby);
        fourDView = (TextView) itemView.findViewById(R.id.id_4d);
        threeDView = (TextView) itemView.findViewById(R.id.id_3d);
        fourKView = (TextView) itemView.findViewById(R.id.id_4k);
        vipView = (TextView) itemView.findViewById(R.id.id_vip);
    }

    @Override
    public void onClick(View v) {
    }
}
