/*
 * Tests the Smaato configuration adapter in three areas. It starts the Smaato SDK from MoPub's
 * server configuration, it reports identity strings, and it mirrors MoPub's privacy state into
 * default SharedPreferences under IAB consent keys. resetState and stored are package-level
 * helpers that AdFormatAdaptersTest also uses. Each test first clears the adapter's private static
 * flags and the static stub state, because these outlive a single test. Several tests depend on
 * call order, since the adapter writes preferences again only when the privacy state differs from
 * the one it last recorded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.MoPub;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SomaMoPubAdapterConfigurationTest {
    private Activity activity;
    /**
     * Set by the initialization callback and read right after initializeNetwork returns, so a
     * callback that runs later leaves it null.
     */
    private MoPubErrorCode result;

    /** Clears the static state that outlives a test in Robolectric's sandbox. */
    static void resetState() throws Exception {
        // Reflection reaches the private static flags. A renamed or non-boolean field throws here
        // and fails every test.
        for (String name : new String[]{"isAdTestMode", "gdprInitialized", "gdprConsent", "gdprApplies"}) {
            Field field = SomaMoPubAdapterConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // Nulling the SDK's recorded values lets configurationErrors prove that nothing was
        // started.
        SmaatoSdk.init(null, null, null);
        MoPub.setPersonalInformationManager(null);
        MoPub.setAllowLegitimateInterest(false);
        // INFO is MoPubLog's starting level, and the SDK log level derives from it.
        MoPubLog.setLogLevel(MoPubLog.LogLevel.INFO);
    }

    static String stored(Context context, String key) {
        // Gives null for a key never written, which is how tests assert that a value is absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    @Before
    public void setUp() throws Exception {
        resetState();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * adTestMode may be null, and it is stored as a null value rather than left out.
     */
    private MoPubErrorCode initialize(Context context, String publisherId, String adTestMode) throws Exception {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("publisherId", publisherId);
        configuration.put("adTestMode", adTestMode);
        return initialize(context, configuration);
    }

    private MoPubErrorCode initialize(Context context, Map<String, String> configuration) throws Exception {
        BaseAdapterConfiguration adapter = (BaseAdapterConfiguration)
                Class.forName("SomaMoPubAdapterConfiguration").getDeclaredConstructor().newInstance();
        // Cleared so that a code from an earlier call can't satisfy a later assertion.
        result = null;
        adapter.initializeNetwork(context, configuration, (clazz, code) -> {
            assertEquals(SomaMoPubAdapterConfiguration.class, clazz);
            result = code;
        });
        return result;
    }

    @Test
    public void initializeNetworkStartsSdkWithLogLevelAfterMoPub() throws Exception {
        // An Activity goes in, but the SDK receives its Application. MoPub's INFO level maps to
        // Smaato ERROR, and with no privacy manager SubjectToGDPR is stored as "0".
        assertEquals(MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS, initialize(activity, "1100042525", "0"));
        assertEquals("1100042525", SmaatoSdk.getPublisherId());
        assertEquals(activity.getApplication(), SmaatoSdk.getApplication());
        assertEquals(LogLevel.ERROR, SmaatoSdk.getConfig().getLogLevel());
        assertEquals("0", stored(activity, "IABConsent_SubjectToGDPR"));

        // MoPub DEBUG maps to Smaato DEBUG, and a null adTestMode still initializes.
        MoPubLog.setLogLevel(MoPubLog.LogLevel.DEBUG);
        initialize(activity, "1100042525", null);
        assertEquals(LogLevel.DEBUG, SmaatoSdk.getConfig().getLogLevel());

        // The SDK is cleared so the next check shows that passing the Application itself also
        // yields that Application.
        SmaatoSdk.init(null, null, null);
        assertEquals(MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS,
                initialize(activity.getApplication(), "1100042525", "0"));
        assertEquals(activity.getApplication(), SmaatoSdk.getApplication());
    }

    @Test
    public void configurationErrors() throws Exception {
        // An empty publisher id gives a configuration error, and the SDK stays unstarted.
        assertEquals(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, initialize(activity, "", "0"));
        assertNull(SmaatoSdk.getPublisherId());
        // A map without the key and a null map both give the same error.
        assertEquals(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, initialize(activity, new HashMap<>()));
        assertEquals(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, initialize(activity, null));
    }

    @Test
    public void testModeOnlyForExactlyOne() throws Exception {
        // Only the exact string "1" turns on test mode. "true" follows the normal path, which
        // writes SubjectToGDPR "0" and no googlednt.
        initialize(activity, "1100042525", "true");
        assertEquals("0", stored(activity, "IABConsent_SubjectToGDPR"));
        assertNull(stored(activity, "googlednt"));

        resetState();
        // resetState leaves preferences alone, so they are cleared here for the null check below
        // to see only what test mode writes.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        initialize(activity, "1100042525", "1");
        // Test mode writes a fixed consent string and googlednt "false", and it skips
        // SubjectToGDPR.
        assertEquals("BOmQ7sVOmQ7sVABABAENCj-AAAAqKABgACBUQA", stored(activity, "IABConsent_ConsentString"));
        assertEquals("false", stored(activity, "googlednt"));
        assertNull(stored(activity, "IABConsent_SubjectToGDPR"));
    }

    @Test
    public void adapterIdentity() throws Exception {
        BaseAdapterConfiguration adapter = (BaseAdapterConfiguration)
                Class.forName("SomaMoPubAdapterConfiguration").getDeclaredConstructor().newInstance();
        // The adapter version is the network SDK version "21.1.4" with a fourth part added.
        assertEquals("21.1.4.0", adapter.getAdapterVersion());
        assertEquals("Smaato", adapter.getMoPubNetworkName());
        assertEquals("21.1.4", adapter.getNetworkSdkVersion());
        assertNull(adapter.getBiddingToken(activity));
    }

    /**
     * Returns the two stored values joined, for example "1" + "0" gives "10". resetState comes
     * first so that the adapter's recorded state can't suppress the write.
     */
    private String consent(Boolean gdprApplies, ConsentStatus status, boolean legitimateInterest) throws Exception {
        resetState();
        MoPub.setPersonalInformationManager(new PersonalInfoManager(gdprApplies, status));
        MoPub.setAllowLegitimateInterest(legitimateInterest);
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        return stored(activity, "IABConsent_SubjectToGDPR") + stored(activity, "IABConsent_ConsentString");
    }

    @Test
    public void consentFollowsPrivacyState() throws Exception {
        // With no privacy manager at all, both keys are "0".
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        assertEquals("0", stored(activity, "IABConsent_SubjectToGDPR"));
        assertEquals("0", stored(activity, "IABConsent_ConsentString"));
        // An unknown GDPR status (null) gives "00" even with explicit consent.
        assertEquals("00", consent(null, ConsentStatus.EXPLICIT_YES, false));
        assertEquals("00", consent(false, ConsentStatus.UNKNOWN, false));
        // Only GDPR applying together with EXPLICIT_YES gives a consent string of "1".
        assertEquals("11", consent(true, ConsentStatus.EXPLICIT_YES, false));
        // Allowing legitimate interest does not turn NO or DNT into consent, so the result is
        // "10".
        assertEquals("10", consent(true, ConsentStatus.EXPLICIT_NO, true));
        assertEquals("10", consent(true, ConsentStatus.DNT, true));
    }

    @Test
    public void rewritesOnlyWhenPrivacyStateChanges() throws Exception {
        // The second call sees the same privacy state and leaves the planted "x" alone.
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABConsent_SubjectToGDPR", "x").commit();
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        assertEquals("x", stored(activity, "IABConsent_SubjectToGDPR"));

        // Switching to applies/EXPLICIT_NO changes the state, so both keys are rewritten.
        MoPub.setPersonalInformationManager(new PersonalInfoManager(true, ConsentStatus.EXPLICIT_NO));
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        assertEquals("1", stored(activity, "IABConsent_SubjectToGDPR"));
        assertEquals("0", stored(activity, "IABConsent_ConsentString"));

        MoPub.setPersonalInformationManager(new PersonalInfoManager(true, ConsentStatus.EXPLICIT_YES));
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        assertEquals("1", stored(activity, "IABConsent_SubjectToGDPR"));
        assertEquals("1", stored(activity, "IABConsent_ConsentString"));
    }
}
