/*
 * Shows the district and street of a fix requested from the address bar, stops the refresh icon's
 * spin and stores the fix in LocationHolder.
 */
package com.cynedex.cizuo.ui.base;

import android.animation.ObjectAnimator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynedex.cizuo.LocationHolder;

class AddressLocationListener implements BDLocationListener {
    final CinemaFragment fragment;
    final ObjectAnimator animator;

    AddressLocationListener(CinemaFragment fragment, ObjectAnimator animator){
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if(location!=null){
            // Cuts the 100 repeats set in onClick down to one, so the spin ends soon after the fix
            // arrives.
            animator.setRepeatCount(1);
            String address = location.getDistrict()+location.getStreet();
            if(address.length()>18){
                address = address.substring(0,18) + "...";
            }
            fragment.addressText.setText(address);
        }
        // Runs even for a null fix, which clears the shared location.
        LocationHolder.location = location;
    }
}
