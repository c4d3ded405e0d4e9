/*
 * Interstitial adapter that updates Smaato's stored GDPR consent from MoPub before every load,
 * then passes the same context, listener and extras unchanged to the Smaato interstitial adapter.
 */
import android.content.Context;

import androidx.annotation.NonNull;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.SMAMoPubSmaatoInterstitialAdapter;

import java.util.Map;

public class SomaMopubAdapterInterstitial extends SMAMoPubSmaatoInterstitialAdapter{

    @Override
    protected void loadInterstitial( @NonNull final Context context, @NonNull final CustomEventInterstitial.CustomEventInterstitialListener customEventInterstitialListener, @NonNull final Map<String, Object> localExtras, @NonNull final Map<String, String> serverExtras) {
        SomaMoPubAdapterConfiguration.updateGdprConsent(context);
        super.loadInterstitial(context, customEventInterstitialListener,localExtras,serverExtras);
    }
}
