package com.cynedex.cizuo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynedex.cizuo.R;

/**
 * Footer with the five tabs (home, film, promotion, cinema, settings). Exactly one tab is marked
 * selected; the selected state reaches the tab's icon and label through their selectors.
 */
public class NavigationBar extends LinearLayout {

    private final View[] tabs;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this, true);
        tabs = new View[] {
                findViewById(R.id.id_navigation_home_layout),
                findViewById(R.id.id_navigation_film_layout),
                findViewById(R.id.id_navigation_promotion_layout),
                findViewById(R.id.id_navigation_cinema_layout),
                findViewById(R.id.id_navigation_settings_layout)
        };
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public void selectHome() {
        select(0);
    }

    public void selectFilm() {
        select(1);
    }

    public void selectPromotion() {
        select(2);
    }

    public void selectCinema() {
        select(3);
    }

    public void selectSettings() {
        select(4);
    }
}
