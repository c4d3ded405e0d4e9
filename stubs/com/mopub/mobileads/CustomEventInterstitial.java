// Stand-in for MoPub's interstitial custom event (an ad service, not rebuilt here).
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {
    protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                             Map<String, Object> localExtras, Map<String, String> serverExtras);

    public interface CustomEventInterstitialListener {
        void onInterstitialFailed(MoPubErrorCode errorCode);
    }
}
