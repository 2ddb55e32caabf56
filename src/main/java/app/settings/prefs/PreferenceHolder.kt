package app.settings.prefs

import android.preference.Preference

/**
 * Handed to a preference's click callback: the clicked preference, whose summary the callback may
 * update after the user made a choice.
 */
class PreferenceHolder(val preference: Preference) {

    fun updateSummary(summary: CharSequence?) {
        // A null summary clears the text shown under the title.
        preference.summary = summary
    }
}
