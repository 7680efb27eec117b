/*
 * Reacts to a location fix by recording the located city on HomeFragment and then, depending on
 * the saved city, asking the user about it through a text dialog. With no saved city, a
 * first-selection dialog is shown with FirstCitySelectCallback. When the saved and located cities
 * differ, a switch dialog with CitySwitchCallback is shown, at most once while
 * AppConfig.citySwitchDialogShown stays true, and not while AppConfig.citySwitchDisabled is set.
 */
package com.cynedex.cizuo.ui.base;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cynedex.cizuo.AppConfig;
import com.cynedex.cizuo.R;
import com.cynedex.cizuo.vo.DialogText;

class CityLocationListener implements BDLocationListener
{
    final HomeFragment fragment;

    CityLocationListener(HomeFragment homeFragment)
    {
        fragment = homeFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        fragment.locatedCity = location.getAddress().city;
        if (TextUtils.isEmpty(fragment.savedCity))
        {
            DialogText config = new DialogText();
            config.setTitle(fragment.getString(R.string.dialog_title_tip));
            // The "city" placeholder in the string resource is replaced with the located city
            // name.
            String body = fragment.getString(R.string.dialog_body_city_select).replace("city", fragment.locatedCity);
            config.setBody(body);
            config.setNegative(fragment.getString(R.string.dialog_negative_cancel));
            config.setPositive(fragment.getString(R.string.dialog_positive_confirm));
            fragment.showTextDialog(config, new FirstCitySelectCallback(this));
        }
        else
        {
            if (!fragment.savedCity.equals(fragment.locatedCity))
            {
                if (!AppConfig.citySwitchDialogShown)
                {
                    if (!AppConfig.citySwitchDisabled)
                    {
                        // The flag is set before the dialog is shown, so later fixes in the same
                        // state do not stack another prompt.
                        AppConfig.citySwitchDialogShown = true;
                        DialogText config = new DialogText();
                        config.setTitle(fragment.getString(R.string.dialog_title_tip));
                        // "prevCity" is substituted before "city". String.replace is
                        // case-sensitive, so the "city" pattern does not match the "prevCity"
                        // placeholder.
                        String body = fragment.getString(R.string.dialog_body_city_select2).replace("prevCity", fragment.savedCity).replace("city", fragment.locatedCity);
                        config.setBody(body);
                        config.setNegative(fragment.getString(R.string.dialog_negative_cancel));
                        config.setPositive(fragment.getString(R.string.dialog_positive_city_select));
                        fragment.showTextDialog(config, new CitySwitchCallback(this));
                    }
                }
            }
        }
    }
}
