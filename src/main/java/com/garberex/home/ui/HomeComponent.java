/*
 * Describes one guide-overlay layer for the guideview library: its view is inflated from
 * layer_home_guide with no parent, and it reports fixed anchor and fit-position codes, no
 * horizontal offset and a vertical offset of -25.
 */
package com.garberex.home.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.garberex.home.R;

public class HomeComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_home_guide, null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -25;
    }
}
