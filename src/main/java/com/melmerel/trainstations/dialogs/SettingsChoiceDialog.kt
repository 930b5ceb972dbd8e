/*
 * Shows a radio group for distance units, preselected from App.settings.distanceImperial, and
 * writes the choice back to that setting when OK is pressed. There is no cancel button, so leaving
 * without OK keeps the setting unchanged.
 */
package com.melmerel.trainstations.dialogs

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.RadioGroup
import com.melmerel.trainstations.App
import com.melmerel.trainstations.R

class SettingsChoiceDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog; applyChoice relies on it, which holds because it runs only from
     * the OK button.
     */
    lateinit var application: App

    private var optionGroup: RadioGroup? = null

    private fun applyChoice() {
        // This is null if the group was not found. An id matching neither case, such as -1 when
        // nothing is checked, leaves the setting as it was.
        val choice = optionGroup?.checkedRadioButtonId
        when (choice) {
            R.id.distance_units_imperial -> application.settings.distanceImperial = true
            R.id.distance_units_metric -> application.settings.distanceImperial = false
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        application = activity.application as App

        val layout = activity.layoutInflater.inflate(R.layout.dialog_settings_choice, null)

        optionGroup = layout.findViewById<RadioGroup>(R.id.distance_units)

        // Initialize option group
        val group = optionGroup
        // Preselects the button matching the current setting, so pressing OK without changes
        // writes back the same value.
        if (group != null) {
            val distanceImperial = application.settings.distanceImperial
            when (distanceImperial) {
                true -> group.check(R.id.distance_units_imperial)
                false -> group.check(R.id.distance_units_metric)
            }
        }

        val builder = AlertDialog.Builder(activity)
        builder.setView(layout)
        builder.setTitle(R.string.title_choose_distance_units)
        builder.setPositiveButton(android.R.string.ok) { _, _ -> applyChoice() }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
