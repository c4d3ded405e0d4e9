/*
 * Rewarded video adapter that refreshes Smaato's GDPR preferences, using the activity as context,
 * before delegating the load to the Smaato rewarded adapter.
 */
import android.app.Activity;

import androidx.annotation.NonNull;

import com.mopub.mobileads.SMAMoPubSmaatoRewardedVideoAdapter;

import java.util.Map;

public class SomaMopubRewardedVideoAdapter extends SMAMoPubSmaatoRewardedVideoAdapter{

    @Override
    protected void loadWithSdkInitialized( @NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras){
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        super.loadWithSdkInitialized(activity, localExtras,serverExtras);
    }
}
