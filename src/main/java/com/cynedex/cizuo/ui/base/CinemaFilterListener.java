/*
 * Applies a selector choice to the cinema list: a CityArea sets the area filter, a CinemaType the
 * cinema-type filter and a String the date and hour filters. Other filters keep their values, and
 * each call, whatever the object, clears the loaded cinemas and requests page 1 again.
 */
package com.cynedex.cizuo.ui.base;

import android.text.TextUtils;

import com.cynedex.cizuo.cinemachannel.DataCallback;
import com.cynedex.cizuo.vo.CinemaType;
import com.cynedex.cizuo.vo.CityArea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//按商圈、影投类型以及日期与时间过滤影院列表
class CinemaFilterListener implements DataCallback{

    final CinemaFragment fragment;

    CinemaFilterListener(CinemaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onData(Object object) {
        if(object instanceof CityArea){//按商圈过滤
            CityArea currentArea = (CityArea)object;
            fragment.areaId = currentArea.getId();
            // An empty or null ID is stored as the empty string, the same value initList uses for
            // no area.
            if(TextUtils.isEmpty(fragment.areaId)){
                fragment.areaId = "";
            }
        }else if(object instanceof CinemaType){//按影投类型过滤
            CinemaType currentType = (CinemaType)object;
            fragment.typeName = currentType.getName();
            if(TextUtils.isEmpty(fragment.typeName)){
                fragment.typeName = "";
            }
        }else if(object instanceof String){//按日期及时间过滤
            String selectedDate = (String)object;
            if(!TextUtils.isEmpty(selectedDate)){
                try{
                    // The string must be yyyy-MM-dd HH:mm:ss; a parse failure clears both the date
                    // and hour filters.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String)object);
                    if(selectedDate.substring(0,1).equals("0")){//不选择日期，只选择时间
                        fragment.date = "";
                        fragment.hour = new SimpleDateFormat("HH").format(date);//"HH"
                    }else if(date==null){//当都不选择时
                        fragment.date = "";
                        fragment.hour = "";
                    }else{//当日期和时间都选择时
                        fragment.date = new SimpleDateFormat("yyyy-MM-dd").format(date);//"yyyy-MM-dd"
                        fragment.hour = new SimpleDateFormat("HH").format(date);//"HH"
                    }
                }catch(ParseException e){
                    fragment.date = "";
                    fragment.hour = "";
                }
            }else{//当日期和时间都未选择时
                fragment.date = "";
                fragment.hour = "";
            }
        }
        fragment.cinemas.clear();//清空适配器数据集
        // Page 1 again because the scroll listener may have advanced the page, or
        // CinemaPageCallback set it to 0 after an empty page.
        fragment.pageIndex = 1;
        fragment.loadCinemas(false);//重新请求数据
    }
}
