/*
 * Stand-in for the MoPub SDK (com.mopub), which is not built here: only the members the app calls.
 * There is no ad server; initialization finishes at once and no native ad is ever served.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

/** SDK entry: initialization and the consent manager (which exists once initialization started). */
public class MoPub {
    private static PersonalInfoManager personalInfoManager;
    private static boolean initialized;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        if (personalInfoManager == null) {
            personalInfoManager = new PersonalInfoManager();
        }
        // The context and configuration are ignored; finishing needs no server here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
