/*
 * Builds the settings screen from an XML preference resource and attaches change listeners to four
 * switches. Trial, stories and fab share PreferenceChangeListener, told apart by an index of 0, 1
 * or 2. Trial goes to the activity view model, stories is written to the default shared
 * preferences, and fab toggles the host activity's button. The analytics switch uses one shared
 * listener instance that sets both debug and direct-send modes of the analytics service. Every
 * listener returns true, so each change is accepted.
 */
package com.renlenex.coloring.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.renlenex.coloring.R
import com.renlenex.coloring.activity.MainActivity
import app.analytics2.AnalyticsService
import app.coloring.viewmodel.MainActivityViewModel

class SettingsFragment : PreferenceFragmentCompat() {
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Assigned in onCreatePreferences before any listener is attached; the stories branch writes
     * through it.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        addPreferencesFromResource(R.xml.preference_settings)

        findPreference<Preference>(getString(R.string.preference_switch_subscription))?.onPreferenceChangeListener =
            PreferenceChangeListener(
                0,
                this
            )
        // All fragments share this single listener instance, since it holds no per-fragment state.
        findPreference<Preference>(getString(R.string.preference_switch_analytics))?.onPreferenceChangeListener =
            AnalyticsPreferenceChangeListener.instance
        findPreference<Preference>(getString(R.string.preference_switch_stories))?.onPreferenceChangeListener =
            PreferenceChangeListener(
                1,
                this
            )
        findPreference<Preference>(getString(R.string.preference_dark_fab))?.onPreferenceChangeListener =
            PreferenceChangeListener(
                2,
                this
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background colour is applied only while the fragment has a context.
        context?.let {
            view.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    R.color.main_pages_background_color
                )
            )
        }
    }


    class PreferenceChangeListener(
        private val index: Int,
        private val fragment: SettingsFragment
    ) :
        Preference.OnPreferenceChangeListener {
        /**
         * Every branch casts newValue to Boolean, so each linked preference must be a two-state
         * switch. Returning true lets the preference keep the new value.
         */
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            when (index) {
                0 -> {
                    fragment.mainActivityViewModel.onTrialChanged(newValue as Boolean)
                }
                1 -> {
                    // Stores the new value directly under the stories key, in addition to the
                    // preference's own update.
                    fragment.sharedPreferences.edit {
                        putBoolean(
                            fragment.context?.getString(R.string.preference_switch_stories),
                            newValue as Boolean
                        )
                    }
                }
                // Casts the host activity to MainActivity, so this branch requires that activity
                // as host.
                2 -> {
                    (fragment.activity as MainActivity).setFabVisible(newValue as Boolean)
                }
                else -> throw NullPointerException()
            }

            return true
        }
    }

    class AnalyticsPreferenceChangeListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            // Both modes follow the switch together: on enables debug and direct send, off
            // disables both, with false as the second argument each time.
            val enabled = newValue as Boolean
            AnalyticsService.INSTANCE.setDebugMode(enabled, false)
            AnalyticsService.INSTANCE.setDirectSendMode(enabled, false)
            return true
        }

        //singleton
        companion object {
            val instance = AnalyticsPreferenceChangeListener()
        }
    }
}
