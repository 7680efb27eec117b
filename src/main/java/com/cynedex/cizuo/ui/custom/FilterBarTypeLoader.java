/*
 * Appends the cinema types from a successful response to the filter bar's typeData and refreshes
 * the type adapter.
 */
package com.cynedex.cizuo.ui.custom;

import com.cynedex.cizuo.cinemachannel.ResultCallback;
import com.cynedex.cizuo.vo.CinemaType;

import java.util.List;

class FilterBarTypeLoader implements ResultCallback {
    final FilterBarView view;

    FilterBarTypeLoader(FilterBarView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        List data = (List) response;
        addCinemaTypes(data);
    }

    @Override
    public void onFailure(String failureResponse) {

    }

    public void addCinemaTypes(List data) {
        // typeData is never cleared here, so repeated responses pile up; an empty list leaves the
        // adapter unnotified.
        if (data.size() > 0) {
            for (Object obj : data) {
                CinemaType type = (CinemaType) obj;
                view.typeData.add(type);
            }
            view.typeAdapter.notifyDataSetChanged();
        }
    }
}
