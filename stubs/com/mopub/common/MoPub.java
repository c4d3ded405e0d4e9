// Stand-in for the MoPub SDK's privacy state (an ad service, not rebuilt here); the host sets it.
package com.mopub.common;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static PersonalInfoManager personalInfoManager;
    private static boolean allowLegitimateInterest;

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void setPersonalInformationManager(PersonalInfoManager manager) {
        personalInfoManager = manager;
    }

    public static boolean canCollectPersonalInformation() {
        if (personalInfoManager == null || personalInfoManager.gdprApplies() == null) {
            return false;
        }
        return !personalInfoManager.gdprApplies()
                || personalInfoManager.getPersonalInfoConsentStatus() == ConsentStatus.EXPLICIT_YES;
    }

    public static boolean shouldAllowLegitimateInterest() {
        return allowLegitimateInterest;
    }

    public static void setAllowLegitimateInterest(boolean allow) {
        allowLegitimateInterest = allow;
    }
}
