// Stand-in for the Smaato network's MoPub interstitial adapter (an ad service, not rebuilt here):
// with no ad server here, it logs the request and reports no fill.
package com.mopub.mobileads;

import android.content.Context;

import com.mopub.common.logging.MoPubLog;

import java.util.Map;

public class SMAMoPubSmaatoInterstitialAdapter extends CustomEventInterstitial {
    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, "Smaato interstitial request", serverExtras);
        customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
}
