// Stand-in for MoPub's consent status (an ad service, not rebuilt here).
package com.mopub.common.privacy;

public enum ConsentStatus {
    EXPLICIT_YES,
    EXPLICIT_NO,
    DNT,
    UNKNOWN
}
