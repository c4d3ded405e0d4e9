/*
 * Banner adapter that refreshes Smaato's GDPR preferences from MoPub's current consent state, then
 * passes the load unchanged to the Smaato banner adapter.
 */
import android.content.Context;

import androidx.annotation.NonNull;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.SMAMoPubSmaatoBannerAdapter;

import java.util.Map;

public class SomaMopubAdapter extends SMAMoPubSmaatoBannerAdapter{

    @Override
    protected void loadBanner( @NonNull final Context context, @NonNull final CustomEventBanner.CustomEventBannerListener customEventBannerListener, @NonNull final Map<String, Object> localExtras, @NonNull final Map<String, String> serverExtras) {
        // Runs before super so the load sees current consent.
        SomaMoPubAdapterConfiguration.updateGdprConsent(context);
        super.loadBanner(context, customEventBannerListener,localExtras,serverExtras);
    }





}
