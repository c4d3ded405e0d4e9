// Stand-in for MoPub's banner custom event (an ad service, not rebuilt here).
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventBanner {
    protected abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    public interface CustomEventBannerListener {
        void onBannerFailed(MoPubErrorCode errorCode);
    }
}
