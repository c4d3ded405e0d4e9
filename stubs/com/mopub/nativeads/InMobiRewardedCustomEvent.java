// Stand-in for InMobi's MoPub rewarded custom event (an ad service, not rebuilt here).
package com.mopub.nativeads;

public class InMobiRewardedCustomEvent {
}
