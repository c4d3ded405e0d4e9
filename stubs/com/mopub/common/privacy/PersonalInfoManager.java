// Stand-in for MoPub's personal info manager (an ad service, not rebuilt here).
package com.mopub.common.privacy;

public class PersonalInfoManager {
    private final Boolean gdprApplies;
    private final ConsentStatus consentStatus;

    public PersonalInfoManager(Boolean gdprApplies, ConsentStatus consentStatus) {
        this.gdprApplies = gdprApplies;
        this.consentStatus = consentStatus;
    }

    public Boolean gdprApplies() {
        return gdprApplies;
    }

    public ConsentStatus getPersonalInfoConsentStatus() {
        return consentStatus;
    }
}
