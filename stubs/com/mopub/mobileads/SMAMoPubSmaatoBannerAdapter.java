// Stand-in for the Smaato network's MoPub banner adapter (an ad service, not rebuilt here):
// with no ad server here, it logs the request and reports no fill.
package com.mopub.mobileads;

import android.content.Context;

import com.mopub.common.logging.MoPubLog;

import java.util.Map;

public class SMAMoPubSmaatoBannerAdapter extends CustomEventBanner {
    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, "Smaato banner request", serverExtras);
        customEventBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
}
