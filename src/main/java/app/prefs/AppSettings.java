/*
 * Gives typed access to the app's stored preferences. Each value is backed by a ReadWriteProperty
 * that the constructor builds from the given SharedPreferences, a key string and a default value.
 * The static properties array holds one KProperty reference per property, and each getter or
 * setter passes the reference at a fixed index to its delegate's getValue or setValue. Those
 * indices must keep matching the array's order; AppAnalytics also reads newUser at index 25
 * directly. Getters cast the delegate's result to Boolean or Number and narrow it to the declared
 * type.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.storage.StorageConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AppSettings {
    /**
     * Long under key alive_job_service_gap, default 0, property index 5.
     */
    public final ReadWriteProperty aliveJobServiceGap$delegate;
    /**
     * Boolean under key rate, default false, property index 16.
     */
    public final ReadWriteProperty alReadyRate$delegate;
    /**
     * Boolean under key alreadybuyed, default false, property index 8.
     */
    public final ReadWriteProperty alreadyPurchase$delegate;
    /**
     * Int under key download_finished_status, default 0, property index 6.
     */
    public final ReadWriteProperty downloadCount$delegate;
    /**
     * String under key downloadLocation, property index 27. Its default is the StorageConfig
     * download directory taken once when this object is constructed.
     */
    public final ReadWriteProperty downloadDirectory$delegate;
    /**
     * Boolean under key five_show_again, default false, property index 21.
     */
    public final ReadWriteProperty fiveStarSecondShow$delegate;
    /**
     * Boolean under key five_show, default false, property index 11.
     */
    public final ReadWriteProperty fiveStarShow$delegate;
    /**
     * Long under key five_show_time, default 0, property index 13.
     */
    public final ReadWriteProperty fiveStarShowTime$delegate;
    /**
     * Long under key first_time, default 0, property index 10.
     */
    public final ReadWriteProperty firstTime$delegate;
    /**
     * Boolean under key first_dopen, default false, property index 12.
     */
    public final ReadWriteProperty firstOpen$delegate;
    /**
     * Boolean under key newUser, default true, property index 25.
     */
    public final ReadWriteProperty newUser$delegate;
    /**
     * Boolean under key first_download, default false, property index 24.
     */
    public final ReadWriteProperty firstdownload$delegate;
    /**
     * Boolean under key more_show, default false, property index 20.
     */
    public final ReadWriteProperty moreShow$delegate;
    /**
     * Boolean under key need_prompt_rate, default false, property index 4.
     */
    public final ReadWriteProperty needPromptRate$delegate;
    /**
     * String under key ad_price, property index 9.
     */
    public final ReadWriteProperty purchasePrice$delegate;
    /**
     * Boolean under key rate_prompted, default false.
     */
    public final ReadWriteProperty ratePrompted$delegate;
    /**
     * Boolean under key redpoind, default false, property index 19.
     */
    public final ReadWriteProperty redPointShow$delegate;
    /**
     * Boolean under key buy_first_show, default false, property index 17.
     */
    public final ReadWriteProperty removeAdFirstShow$delegate;
    /**
     * Boolean under key remove_one, default false, property index 22.
     */
    public final ReadWriteProperty removeAdPointshow1$delegate;
    /**
     * Boolean under key remove_two, default false, property index 23.
     */
    public final ReadWriteProperty removeAdPointshow2$delegate;
    /**
     * Boolean under key buy_second_show, property index 18; unlike its buy_first_show partner it
     * defaults to true.
     */
    public final ReadWriteProperty removeAdSecondShow$delegate;
    /**
     * Boolean under key shareapp, default false, property index 14.
     */
    public final ReadWriteProperty shareAppShow$delegate;
    /**
     * Long under key share_time, default 0, property index 15.
     */
    public final ReadWriteProperty shareAppTime$delegate;

    /**
     * Boolean under key quickDownloadMode.
     */
    public final ReadWriteProperty quickDownloadMode$delegate;
    /**
     * Boolean under key video_player_need_wizard, default true, property index 0.
     */
    public final ReadWriteProperty videoPlayerNeedWizard$delegate;
    /**
     * Long under key video_player_wizard_time, default 0, property index 1.
     */
    public final ReadWriteProperty videoPlayerWizardTime$delegate;
    /**
     * Int under key video_player_wizard_cnt, default 0, property index 2.
     */
    public final ReadWriteProperty videoPlayerWizardCnt$delegate;
    /**
     * Holds 31 references, one per property, including four that have no delegate field in this
     * class.
     */
    public static final KProperty[] properties;

    static {
        // Builds one KProperty reference per property, including uuid, downloadIntersTime,
        // deviceId and openUdid, which have no field here. Their places in the array still count
        // toward every later index, which is why alreadyPurchase sits at 8 after uuid at 7.
        MutablePropertyReference1Impl mutablePropertyReference0Impl = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "videoPlayerNeedWizard", "getVideoPlayerNeedWizard()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl);
        MutablePropertyReference1Impl mutablePropertyReference0Impl2 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "videoPlayerWizardTime", "getVideoPlayerWizardTime()J");
        Reflection.mutableProperty1(mutablePropertyReference0Impl2);
        MutablePropertyReference1Impl mutablePropertyReference0Impl3 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "videoPlayerWizardCnt", "getVideoPlayerWizardCnt()I");
        Reflection.mutableProperty1(mutablePropertyReference0Impl3);
        MutablePropertyReference1Impl mutablePropertyReference0Impl4 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "ratePrompted", "getRatePrompted()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl4);
        MutablePropertyReference1Impl mutablePropertyReference0Impl5 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "needPromptRate", "getNeedPromptRate()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl5);
        MutablePropertyReference1Impl mutablePropertyReference0Impl6 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "aliveJobServiceGap", "getAliveJobServiceGap()J");
        Reflection.mutableProperty1(mutablePropertyReference0Impl6);
        MutablePropertyReference1Impl mutablePropertyReference0Impl7 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadCount", "getDownloadCount()I");
        Reflection.mutableProperty1(mutablePropertyReference0Impl7);
        MutablePropertyReference1Impl mutablePropertyReference0Impl8 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "uuid", "getUuid()Ljava/lang/String;");
        Reflection.mutableProperty1(mutablePropertyReference0Impl8);
        MutablePropertyReference1Impl mutablePropertyReference0Impl9 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "alreadyPurchase", "getAlreadyPurchase()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl9);
        MutablePropertyReference1Impl mutablePropertyReference0Impl10 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "purchasePrice", "getPurchasePrice()Ljava/lang/String;");
        Reflection.mutableProperty1(mutablePropertyReference0Impl10);
        MutablePropertyReference1Impl mutablePropertyReference0Impl11 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstTime", "getFirstTime()J");
        Reflection.mutableProperty1(mutablePropertyReference0Impl11);
        MutablePropertyReference1Impl mutablePropertyReference0Impl12 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "fiveStarShow", "getFiveStarShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl12);
        MutablePropertyReference1Impl mutablePropertyReference0Impl13 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstOpen", "getFirstOpen()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl13);
        MutablePropertyReference1Impl mutablePropertyReference0Impl14 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "fiveStarShowTime", "getFiveStarShowTime()J");
        Reflection.mutableProperty1(mutablePropertyReference0Impl14);
        MutablePropertyReference1Impl mutablePropertyReference0Impl15 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "shareAppShow", "getShareAppShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl15);
        MutablePropertyReference1Impl mutablePropertyReference0Impl16 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "shareAppTime", "getShareAppTime()J");
        Reflection.mutableProperty1(mutablePropertyReference0Impl16);
        MutablePropertyReference1Impl mutablePropertyReference0Impl17 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "alReadyRate", "getAlReadyRate()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl17);
        MutablePropertyReference1Impl mutablePropertyReference0Impl18 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdFirstShow", "getRemoveAdFirstShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl18);
        MutablePropertyReference1Impl mutablePropertyReference0Impl19 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdSecondShow", "getRemoveAdSecondShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl19);
        MutablePropertyReference1Impl mutablePropertyReference0Impl20 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "redPointShow", "getRedPointShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl20);
        MutablePropertyReference1Impl mutablePropertyReference0Impl21 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "moreShow", "getMoreShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl21);
        MutablePropertyReference1Impl mutablePropertyReference0Impl22 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "fiveStarSecondShow", "getFiveStarSecondShow()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl22);
        MutablePropertyReference1Impl mutablePropertyReference0Impl23 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdPointshow1", "getRemoveAdPointshow1()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl23);
        MutablePropertyReference1Impl mutablePropertyReference0Impl24 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdPointshow2", "getRemoveAdPointshow2()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl24);
        MutablePropertyReference1Impl mutablePropertyReference0Impl25 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstdownload", "getFirstdownload()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl25);
        MutablePropertyReference1Impl mutablePropertyReference0Impl26 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "newUser", "getNewUser()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl26);
        MutablePropertyReference1Impl mutablePropertyReference0Impl27 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadIntersTime", "getDownloadIntersTime()J");
        Reflection.mutableProperty1(mutablePropertyReference0Impl27);
        MutablePropertyReference1Impl mutablePropertyReference0Impl28 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadDirectory", "getDownloadDirectory()Ljava/lang/String;");
        Reflection.mutableProperty1(mutablePropertyReference0Impl28);
        MutablePropertyReference1Impl mutablePropertyReference0Impl29 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "quickDownloadMode", "getQuickDownloadMode()Z");
        Reflection.mutableProperty1(mutablePropertyReference0Impl29);
        MutablePropertyReference1Impl mutablePropertyReference0Impl31 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "deviceId", "getDeviceId()Ljava/lang/String;");
        Reflection.mutableProperty1(mutablePropertyReference0Impl31);
        MutablePropertyReference1Impl mutablePropertyReference0Impl32 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "openUdid", "getOpenUdid()Ljava/lang/String;");
        Reflection.mutableProperty1(mutablePropertyReference0Impl32);
        // The array order defines the indices. Indices 0 to 28 follow the references above in
        // sequence, then deviceId is 29 and openUdid is 30: the local names skip 30, but the array
        // has no gap. Inserting or removing an entry shifts every later index, such as newUser at
        // 25, which the accessors and AppAnalytics hard-code.
        properties = new KProperty[]{mutablePropertyReference0Impl, mutablePropertyReference0Impl2, mutablePropertyReference0Impl3, mutablePropertyReference0Impl4
                , mutablePropertyReference0Impl5, mutablePropertyReference0Impl6, mutablePropertyReference0Impl7, mutablePropertyReference0Impl8,
                mutablePropertyReference0Impl9, mutablePropertyReference0Impl10, mutablePropertyReference0Impl11, mutablePropertyReference0Impl12,
                mutablePropertyReference0Impl13, mutablePropertyReference0Impl14, mutablePropertyReference0Impl15, mutablePropertyReference0Impl16,
                mutablePropertyReference0Impl17, mutablePropertyReference0Impl18, mutablePropertyReference0Impl19,
                mutablePropertyReference0Impl20, mutablePropertyReference0Impl21, mutablePropertyReference0Impl22, mutablePropertyReference0Impl23,
                mutablePropertyReference0Impl24, mutablePropertyReference0Impl25, mutablePropertyReference0Impl26, mutablePropertyReference0Impl27,
                mutablePropertyReference0Impl28, mutablePropertyReference0Impl29, mutablePropertyReference0Impl31,
                mutablePropertyReference0Impl32};
    }

    /**
     * A null directory throws NullPointerException before anything is written; "<set-?>" is the
     * name the check reports for the setter's parameter.
     */
    public final void setDownloadDirectory(String directory) {
        if (directory == null) {
            Intrinsics.checkNotNullParameter(directory, "<set-?>");
            throw null;
        }
        this.downloadDirectory$delegate.setValue(this, properties[27], directory);
    }


    public final void setFirstTime(long time) {
        this.firstTime$delegate.setValue(this, properties[10], Long.valueOf(time));
    }

    /**
     * getAlreadyPurchase2 reports this same value, since it only calls getAlreadyPurchase.
     */
    public final void setAlreadyPurchase(boolean z) {
        this.alreadyPurchase$delegate.setValue(this, properties[8], Boolean.valueOf(z));
    }

    /**
     * The value is cast to Boolean, so a non-Boolean result throws ClassCastException and a null
     * one throws NullPointerException on unboxing.
     */
    public final boolean getAlreadyPurchase() {
        return ((Boolean) this.alreadyPurchase$delegate.getValue(this, properties[8])).booleanValue();
    }

    /**
     * The value is cast to Number and narrowed with intValue, so any boxed numeric type from the
     * delegate is accepted.
     */
    public final int getDownloadCount() {
        return ((Number) this.downloadCount$delegate.getValue(this, properties[6])).intValue();
    }

    public final void setVideoPlayerWizardTime(long time) {
        this.videoPlayerWizardTime$delegate.setValue(this, properties[1], Long.valueOf(time));
    }

    public final void setFirstOpen(boolean value) {
        this.firstOpen$delegate.setValue(this, properties[12], Boolean.valueOf(value));
    }

    public final String getDownloadDirectory() {
        return (String) this.downloadDirectory$delegate.getValue(this, properties[27]);
    }

    public final void setNeedPromptRate(boolean value) {
        this.needPromptRate$delegate.setValue(this, properties[4], Boolean.valueOf(value));
    }

    /**
     * Setting false stops AppAnalytics.logNewUserEvent from sending its newuser_ events.
     */
    public final void setNewUser(boolean value) {
        this.newUser$delegate.setValue(this, properties[25], Boolean.valueOf(value));
    }

    public final boolean getFirstOpen() {
        return ((Boolean) this.firstOpen$delegate.getValue(this, properties[12])).booleanValue();
    }

    /**
     * The value is narrowed with longValue from Number, in the same way as the int getters.
     */
    public final long getFirstTime() {
        return ((Number) this.firstTime$delegate.getValue(this, properties[10])).longValue();
    }


    public final void setVideoPlayerNeedWizard(boolean value) {
        this.videoPlayerNeedWizard$delegate.setValue(this, properties[0], Boolean.valueOf(value));
    }


    public final boolean getNewUser() {
        return ((Boolean) this.newUser$delegate.getValue(this, properties[25])).booleanValue();
    }


    /**
     * The value is narrowed with intValue, so a count stored as a wider number is truncated to
     * int.
     */
    public final int getVideoPlayerWizardCnt() {
        return ((Number) this.videoPlayerWizardCnt$delegate.getValue(this, properties[2])).intValue();
    }

    public final boolean getQuickDownloadMode() {
        // Index 28 is quickDownloadMode. It defaults to true.
        return ((Boolean) this.quickDownloadMode$delegate.getValue(this, properties[28])).booleanValue();
    }

    public final void setQuickDownloadMode(boolean value) {
        this.quickDownloadMode$delegate.setValue(this, properties[28], Boolean.valueOf(value));
    }

    public final boolean getRatePrompted() {
        // Index 3 is ratePrompted.
        return ((Boolean) this.ratePrompted$delegate.getValue(this, properties[3])).booleanValue();
    }

    public final void setRatePrompted(boolean value) {
        this.ratePrompted$delegate.setValue(this, properties[3], Boolean.valueOf(value));
    }

    // The name App's ad-free check uses for getAlreadyPurchase.

    public final boolean getAlreadyPurchase2() {
        return getAlreadyPurchase();
    }

    /**
     * A null preferences argument throws NullPointerException before any delegate is created. The
     * key strings are what each delegate is built with, so renaming one, such as "alreadybuyed" or
     * "download_finished_status", leaves that property unable to see values stored under the old
     * key.
     */
    public AppSettings(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            Intrinsics.checkNotNullParameter(sharedPreferences, "preferences");
            throw null;
        }
        this.videoPlayerNeedWizard$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "video_player_need_wizard", true);
        this.videoPlayerWizardTime$delegate = PreferenceDelegates.longPreference(sharedPreferences, "video_player_wizard_time", 0L);
        this.videoPlayerWizardCnt$delegate = PreferenceDelegates.intPreference(sharedPreferences, "video_player_wizard_cnt", 0);
        this.ratePrompted$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "rate_prompted", false);
        this.needPromptRate$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "need_prompt_rate", false);
        this.aliveJobServiceGap$delegate = PreferenceDelegates.longPreference(sharedPreferences, "alive_job_service_gap", 0L);
        this.downloadCount$delegate = PreferenceDelegates.intPreference(sharedPreferences, "download_finished_status", 0);
        PreferenceDelegates.stringPreference(sharedPreferences, "uuid", "");
        this.alreadyPurchase$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "alreadybuyed", false);
        this.purchasePrice$delegate = PreferenceDelegates.stringPreference(sharedPreferences, "ad_price", "");
        this.firstTime$delegate = PreferenceDelegates.longPreference(sharedPreferences, "first_time", 0L);
        this.fiveStarShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "five_show", false);
        this.firstOpen$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "first_dopen", false);
        this.fiveStarShowTime$delegate = PreferenceDelegates.longPreference(sharedPreferences, "five_show_time", 0L);
        this.shareAppShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "shareapp", false);
        this.shareAppTime$delegate = PreferenceDelegates.longPreference(sharedPreferences, "share_time", 0L);
        this.alReadyRate$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "rate", false);
        this.removeAdFirstShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "buy_first_show", false);
        this.removeAdSecondShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "buy_second_show", true);
        this.redPointShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "redpoind", false);
        this.moreShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "more_show", false);
        this.fiveStarSecondShow$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "five_show_again", false);
        this.removeAdPointshow1$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "remove_one", false);
        this.removeAdPointshow2$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "remove_two", false);
        this.firstdownload$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "first_download", false);
        this.newUser$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "newUser", true);
        PreferenceDelegates.longPreference(sharedPreferences, "download_inters", 0L);
        // The default directory is evaluated here once for this instance, not on each read.
        this.downloadDirectory$delegate = PreferenceDelegates.stringPreference(sharedPreferences, "downloadLocation", StorageConfig.INSTANCE.getDownloadDir());
        this.quickDownloadMode$delegate = PreferenceDelegates.booleanPreference(sharedPreferences, "quickDownloadMode", true);
        PreferenceDelegates.stringPreference(sharedPreferences, "device_id", "");
        PreferenceDelegates.stringPreference(sharedPreferences, "open_udid", "");
    }
}
