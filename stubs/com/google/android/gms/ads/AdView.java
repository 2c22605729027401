// Stand-in for the ads SDK (an ad service, not served): a banner view that layouts inflate; a
// load fills at once and shows no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The real AdView loads over the network, reports later and can call onAdFailedToLoad; here
     * the request is ignored, and onAdLoaded runs inside the call and never fails.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
