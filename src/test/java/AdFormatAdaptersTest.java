/*
 * Checks that each ad-format adapter, created by reflection from its class name in the way MoPub
 * creates it, rewrites the stored GDPR consent before passing the load on. setUp writes consent
 * once while no privacy manager is set, which stores "0" values. It then installs a manager with
 * GDPR applying and explicit consent, so a later "1" shows that the adapter itself refreshed the
 * values. Banner and interstitial results come back through a listener lambda into heard. The
 * rewarded adapter takes no listener, so its hand-off is shown by a log line instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdFormatAdaptersTest {
    /**
     * The same id must show up in the rewarded log assertion, where the map prints as
     * {adspaceId=130626426}.
     */
    private final Map<String, String> serverExtras = Collections.singletonMap("adspaceId", "130626426");
    private Activity activity;
    /**
     * Written by the listener lambdas. JUnit makes a new instance for each test, so it starts null
     * each time.
     */
    private MoPubErrorCode heard;

    @Before
    public void setUp() throws Exception {
        SomaMoPubAdapterConfigurationTest.resetState();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called before any manager is set, so the stored values are "0". This makes the later "1"
        // a real change that the adapter has to write.
        SomaMoPubAdapterConfiguration.updateGdprConsent(activity);
        MoPub.setPersonalInformationManager(new PersonalInfoManager(true, ConsentStatus.EXPLICIT_YES));
    }

    private void assertConsentRefreshed() {
        assertEquals("1", SomaMoPubAdapterConfigurationTest.stored(activity, "IABConsent_SubjectToGDPR"));
        assertEquals("1", SomaMoPubAdapterConfigurationTest.stored(activity, "IABConsent_ConsentString"));
    }

    @Test
    public void bannerRefreshesConsentAndHandsOnTheLoad() throws Exception {
        SomaMopubAdapter adapter = (SomaMopubAdapter) Class.forName("SomaMopubAdapter").getDeclaredConstructor().newInstance();
        adapter.loadBanner(activity, code -> heard = code, new HashMap<>(), serverExtras);
        assertConsentRefreshed();
        // SMAMoPubSmaatoBannerAdapter answers every load with NETWORK_NO_FILL, so this code in
        // heard shows that the call reached a listener.
        assertEquals(MoPubErrorCode.NETWORK_NO_FILL, heard);
    }

    @Test
    public void interstitialRefreshesConsentAndHandsOnTheLoad() throws Exception {
        SomaMopubAdapterInterstitial adapter = (SomaMopubAdapterInterstitial)
                Class.forName("SomaMopubAdapterInterstitial").getDeclaredConstructor().newInstance();
        adapter.loadInterstitial(activity, code -> heard = code, new HashMap<>(), serverExtras);
        assertConsentRefreshed();
        assertEquals(MoPubErrorCode.NETWORK_NO_FILL, heard);
    }

    @Test
    public void rewardedVideoRefreshesConsentAndHandsOnTheLoad() throws Exception {
        SomaMopubRewardedVideoAdapter adapter = (SomaMopubRewardedVideoAdapter)
                Class.forName("SomaMopubRewardedVideoAdapter").getDeclaredConstructor().newInstance();
        // There is no listener here. SMAMoPubSmaatoRewardedVideoAdapter only logs, and MoPubLog
        // joins the parts with spaces into "CUSTOM Smaato rewarded video request
        // {adspaceId=130626426}", which the contains check matches.
        adapter.loadWithSdkInitialized(activity, new HashMap<>(), serverExtras);
        assertConsentRefreshed();
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("rewarded video request {adspaceId=130626426}")));
    }

    @Test
    public void inMobiRewardedEventIsInMobisCustomEvent() throws Exception {
        Object event = Class.forName("InMobiRewardedCustomEvent").getDeclaredConstructor().newInstance();
        // instanceof only proves subclassing, so any subclass of InMobi's event also passes.
        assertTrue(event instanceof com.mopub.nativeads.InMobiRewardedCustomEvent);
    }
}
