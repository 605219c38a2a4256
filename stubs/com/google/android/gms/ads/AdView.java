// Stand-in for the ad service's banner view, which can't be had here: it lays out as an empty
// view and loadAd asks no server for an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, so it can hold no children, whereas the library's AdView is a ViewGroup that hosts
 * the ad.
 */
public class AdView extends View {
    /**
     * The attrs go only to View, so this stub ignores the ad size and ad unit id attributes that
     * the library's view reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
