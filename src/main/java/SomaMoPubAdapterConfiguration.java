/*
 * Connects the Smaato SDK to MoPub mediation and copies MoPub's GDPR state into the app's default
 * shared preferences under IAB consent keys. initializeNetwork reads the test-mode flag and the
 * publisher id from the server configuration, writes consent, starts the SDK with the application
 * context, and then reports success or a configuration error to the listener. updateGdprConsent is
 * static, and the banner, interstitial and rewarded adapters call it before each load. Its static
 * fields are shared with initializeNetwork: once initialization has turned test mode on, every
 * later consent write uses the fixed test values.
 */
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.MoPub;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;

import java.util.Map;

public class SomaMoPubAdapterConfiguration extends BaseAdapterConfiguration {
    public static final String ADAPTER_VERSION = "21.1.4.0";
    private static final String NETWORK_SDK_VERSION = "21.1.4";
    private static final String AD_NETWORK_NAME = "Smaato";
    private static final String PUBLISHER_ID_KEY = "publisherId";
    private static final String ADTEST_MODE_KEY = "adTestMode";
    /**
     * Set only by initializeNetwork and only ever to true, so test mode stays on for the rest of
     * the process once enabled.
     */
    private static boolean isAdTestMode = false;
    private static final String CONSENT_STRING_KEY = "IABConsent_ConsentString";
    private static final String SUBJECT_GDPR_KEY = "IABConsent_SubjectToGDPR";

    /**
     * Cache of the last written consent so updateGdprConsent only rewrites preferences on the
     * first call or when consent or GDPR applicability changes.
     */
    private static boolean gdprInitialized = false;
    private static boolean gdprConsent = false;
    private static boolean gdprApplies = false;

    @NonNull
    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull final Context context) {
        return null;
    }

    @NonNull
    @Override
    public String getMoPubNetworkName() {
        return AD_NETWORK_NAME;
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return NETWORK_SDK_VERSION;
    }

    @Override
    public void initializeNetwork(@NonNull final Context context,
                                     @Nullable final Map<String, String> configuration,
                                     @NonNull final OnNetworkInitializationFinishedListener listener) {


        boolean initializationSucceeded;

        // The class-level lock keeps concurrent initializations from interleaving their writes to
        // the shared static fields.
        synchronized (SomaMoPubAdapterConfiguration.class) {
            try {
                initializationSucceeded = true;

                // Only the exact string "1" enables test mode; "true", "0" or a missing key all
                // log live mode.
                if(configuration.get(ADTEST_MODE_KEY)!= null &&configuration.get(ADTEST_MODE_KEY).equals("1")){
                    isAdTestMode = true;
                    MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM,
                            "Smaato will be work on AdTest Mode.");
                }else{
                    MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM,
                            "Smaato will be work on Live Mode.");
                }
                // Consent is written before SmaatoSdk.init, so the preferences already hold GDPR
                // values when the SDK starts.
                updateGdprConsent(context);

                String publisherID = configuration.get(PUBLISHER_ID_KEY);

                // isEmpty treats both null and "" as missing, so the SDK is not started and the
                // listener receives ADAPTER_CONFIGURATION_ERROR.
                if (TextUtils.isEmpty(publisherID)) {
                    initializationSucceeded= false;
                    MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM,
                            AD_NETWORK_NAME,
                            "Smaato 's initialization skipped. The platformId field is empty. Ensure it is properly configured in your code.");
                } else {
                    // MoPub's DEBUG level maps to Smaato DEBUG; every other MoPub level maps to
                    // ERROR.
                    Config config = Config.builder()
                            .setLogLevel(MoPubLog.getLogLevel() == MoPubLog.LogLevel.DEBUG ? LogLevel.DEBUG : LogLevel.ERROR)
                            .build();
                    // Any context hands on its Application, so an Activity is not required.
                    SmaatoSdk.init((Application) context.getApplicationContext(), config, publisherID);
                }
            } catch (Exception e) {
                // Any exception from the block is logged and turned into a configuration-error
                // result instead of propagating to the caller.
                MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE,
                        "Initializing Smaato has encountered an exception.", e);
                initializationSucceeded = false;
            }
        }
        // The listener is called outside the lock, once per initializeNetwork call.
        if (initializationSucceeded) {
            listener.onNetworkInitializationFinished(getClass(), MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
        } else {
            listener.onNetworkInitializationFinished(getClass(), MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }

    }

    /**
     * Derives consent and EEA status from MoPub's privacy state, then writes them only when they
     * differ from the cached values.
     */
    public static void updateGdprConsent(Context context){

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        boolean consentStatus = MoPub.canCollectPersonalInformation();
        boolean legitimateInterest = MoPub.shouldAllowLegitimateInterest();
        boolean isEea;

        // A null manager or a gdprApplies of null or FALSE counts as outside the EEA with no
        // consent. For example, gdprApplies null gives isEea false and consentStatus false.
        if (personalInfoManager == null || personalInfoManager.gdprApplies() != Boolean.TRUE) {
            consentStatus = false;
            isEea = false;
        } else {
            isEea = true;
            // Inside the EEA, an explicit no or a DNT status forces consent off when legitimate
            // interest is allowed; otherwise the value from canCollectPersonalInformation stands.
            if (legitimateInterest && (personalInfoManager.getPersonalInfoConsentStatus() == ConsentStatus.EXPLICIT_NO || personalInfoManager.getPersonalInfoConsentStatus() == ConsentStatus.DNT)) {
                consentStatus = false;
            }
        }

        // Writes only when consent or isEea changes.
        if (!gdprInitialized || gdprConsent != consentStatus || gdprApplies != isEea) {
            final SharedPreferences.Editor editor = sharedPref.edit();

            // Test mode writes the fixed consent string and "googlednt" but leaves the
            // subject-to-GDPR key untouched.
            if(isAdTestMode){
                // Fixed consent string used in ad test mode
                editor
                        .putString(CONSENT_STRING_KEY, "BOmQ7sVOmQ7sVABABAENCj-AAAAqKABgACBUQA")
                        .putString("googlednt", "false");
            }else {
                // Live mode stores both values as "1" or "0" strings.
                editor.putString(SUBJECT_GDPR_KEY, isEea ? "1" : "0");
                editor.putString(CONSENT_STRING_KEY, consentStatus ? "1" : "0");
            }

            // apply() writes asynchronously, so a read made immediately afterwards may not see the
            // new values.
            editor.apply();

            // The cache is updated only after a write, so a repeat call with the same consent and
            // EEA values skips both the write and the log.
            gdprInitialized= true;
            gdprConsent = consentStatus;
            gdprApplies = isEea;

            MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM,
                    AD_NETWORK_NAME,
                    "GDPR status Consent: " + (consentStatus ? "YES" : "NO")+ " GDPR Applies: " + (isEea ? "YES" : "NO"));
        }



    }

}
