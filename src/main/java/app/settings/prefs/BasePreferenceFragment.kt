/*
 * Gives preference screens a shared base that inflates the XML resource named by the subclass's
 * preferenceResId in onCreate, and calls the releasePreferences hook after the view is destroyed.
 * That hook does nothing unless a subclass overrides it. Subclasses look up preferences by key
 * after onCreate and wire them with the bind helpers. Each helper sets the enabled state, replaces
 * the summary only when one is given, and installs a listener that forwards to a Kotlin lambda.
 */
package app.settings.prefs

import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceFragment

abstract class BasePreferenceFragment : PreferenceFragment() {

    /**
     * The key must name a CheckBoxPreference in the inflated resource, since the cast fails for
     * any other type or a missing key. The listener returns true, so the framework accepts and
     * stores newValue once the callback has run.
     */
    fun bindCheckBoxPreference(preference: String, value: Boolean, enabled: Boolean, summary: String?, onCheckChange: (Boolean) -> Unit) {
        findPreference(preference).let {
            (it as CheckBoxPreference).isChecked = value
            it.isEnabled = enabled
            if (summary != null) it.summary = summary
            it.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(pref: Preference?, newValue: Any): Boolean {
                    onCheckChange.invoke(newValue as Boolean)
                    return true
                }
            }
        }
    }

    fun bindClickPreference(preference: String, enabled: Boolean = true, summary: String? = null, onClick: (p: PreferenceHolder) -> Unit) {
        val p = findPreference(preference)
        p.isEnabled = enabled
        if (summary != null) p.summary = summary
        // One holder is created per binding and handed to every click
        val holder = PreferenceHolder(p)
        p.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            // Returning true marks the click as handled.
            override fun onPreferenceClick(pref: Preference?): Boolean {
                onClick(holder)
                return true
            }
        }
    }

    /**
     * Delegates unchanged to bindClickPreference with the same defaults, passing each click's
     * holder straight on.
     */
    fun bindActionPreference(preference: String, enabled: Boolean = true, summary: String? = null, onClick: (PreferenceHolder) -> Unit) {
        bindClickPreference(preference, enabled, summary) {
            onClick.invoke(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferenceResId is read here, so a subclass must be able to supply it by the time
        // super.onCreate runs.
        addPreferencesFromResource(preferenceResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePreferences()
    }

    abstract val preferenceResId: Int

    open fun releasePreferences() {}
}
