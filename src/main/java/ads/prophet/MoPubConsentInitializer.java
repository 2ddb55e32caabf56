/*
 * Grants MoPub consent for personal information as soon as SDK initialization finishes.
 */
package ads.prophet;

import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;

public final class MoPubConsentInitializer implements SdkInitializationListener {
    @Override
    public void onInitializationFinished() {
        MoPub.getPersonalInformationManager().grantConsent();
    }
}
