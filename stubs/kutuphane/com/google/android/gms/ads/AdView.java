/*
 * Stand-in for AdMob's banner view. There is no ad service here, so nothing loads and the view
 * stays empty (an empty FrameLayout measures to nothing).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AdMob's throws unless ad size and unit id are set.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
