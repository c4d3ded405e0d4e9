/**
 * Rewarded custom event for InMobi
 */
public class InMobiRewardedCustomEvent extends com.mopub.nativeads.InMobiRewardedCustomEvent {
}
