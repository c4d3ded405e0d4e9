/*
 * Acts as the MoPub host in a runnable walk-through. It builds the privacy state and log level
 * from system properties, starts the configuration adapter, then calls each ad-format adapter once
 * by class name, printing results and stored preferences after each step. It runs as a Robolectric
 * JUnit test only so that it can get an Activity, and it asserts nothing, so it passes whatever it
 * prints. Privacy state and log level are set before initializeNetwork so that the first consent
 * write and the SDK log level follow them. The class sits in com.mopub.mobileads, which lets it
 * call the protected load methods.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.MoPub;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.smaato.sdk.core.SmaatoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: plays MoPub's part, creating each adapter from its class name and calling it.
 * Run with: mvn -B test -Dtest=AdapterHostExample -Dpublisher.id=... (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterHostExample {
    /**
     * Needs a public no-argument constructor. A simple name like "SomaMopubAdapter" resolves to a
     * class in the default package.
     */
    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * getAll prints every stored preference, so test-mode keys such as googlednt show as well.
     */
    private static void printConsent(Activity activity) {
        Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(activity).getAll();
        System.out.println("  stored consent: " + stored);
    }

    @Test
    public void run() throws Exception {
        // Routes Android log output, including MoPubLog lines, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String gdprApplies = System.getProperty("gdpr.applies");
        // If gdpr.applies is unset, GDPR status stays unknown (null). "true" in any case gives
        // true, and any other text gives false.
        MoPub.setPersonalInformationManager(new PersonalInfoManager(
                gdprApplies == null ? null : Boolean.valueOf(gdprApplies),
                ConsentStatus.valueOf(System.getProperty("consent", "UNKNOWN"))));
        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        MoPub.setAllowLegitimateInterest(Boolean.getBoolean("legitimate.interest"));
        if ("DEBUG".equals(System.getProperty("log.level"))) {
            MoPubLog.setLogLevel(MoPubLog.LogLevel.DEBUG);
        }

        BaseAdapterConfiguration configuration = (BaseAdapterConfiguration) create("SomaMoPubAdapterConfiguration");
        Map<String, String> serverConfiguration = new HashMap<>();
        serverConfiguration.put("publisherId", System.getProperty("publisher.id"));
        serverConfiguration.put("adTestMode", System.getProperty("ad.test.mode"));
        configuration.initializeNetwork(activity, serverConfiguration,
                (clazz, code) -> System.out.println("initializeNetwork: " + clazz.getName() + " -> " + code));
        System.out.println("adapter version " + configuration.getAdapterVersion() + ", network "
                + configuration.getMoPubNetworkName() + ", SDK version " + configuration.getNetworkSdkVersion()
                + ", bidding token " + configuration.getBiddingToken(activity));
        // getConfig is null whenever initialization stopped at a configuration error, so the level
        // is guarded.
        System.out.println("Smaato SDK started with publisher id " + SmaatoSdk.getPublisherId() + ", log level "
                + (SmaatoSdk.getConfig() == null ? null : SmaatoSdk.getConfig().getLogLevel())
                + ", application " + SmaatoSdk.getApplication());
        printConsent(activity);

        // singletonMap accepts a null value, so an unset adspace.id is passed on as null.
        Map<String, String> serverExtras = Collections.singletonMap("adspaceId", System.getProperty("adspace.id"));
        CustomEventBanner banner = (CustomEventBanner) create("SomaMopubAdapter");
        banner.loadBanner(activity, code -> System.out.println("banner listener: " + code), new HashMap<>(), serverExtras);
        printConsent(activity);
        CustomEventInterstitial interstitial = (CustomEventInterstitial) create("SomaMopubAdapterInterstitial");
        interstitial.loadInterstitial(activity, code -> System.out.println("interstitial listener: " + code),
                new HashMap<>(), serverExtras);
        printConsent(activity);
        // The object must extend SMAMoPubSmaatoRewardedVideoAdapter, or the cast throws
        // ClassCastException.
        SMAMoPubSmaatoRewardedVideoAdapter rewarded = (SMAMoPubSmaatoRewardedVideoAdapter) create("SomaMopubRewardedVideoAdapter");
        rewarded.loadWithSdkInitialized(activity, new HashMap<>(), serverExtras);
        printConsent(activity);

        System.out.println("InMobiRewardedCustomEvent extends "
                + create("InMobiRewardedCustomEvent").getClass().getSuperclass().getName());
    }
}
