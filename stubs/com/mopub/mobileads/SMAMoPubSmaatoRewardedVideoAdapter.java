// Stand-in for the Smaato network's MoPub rewarded video adapter (an ad service, not rebuilt
// here): with no ad server here, it logs the request.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.logging.MoPubLog;

import java.util.Map;

public class SMAMoPubSmaatoRewardedVideoAdapter {
    protected void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras,
                                          Map<String, String> serverExtras) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, "Smaato rewarded video request", serverExtras);
    }
}
