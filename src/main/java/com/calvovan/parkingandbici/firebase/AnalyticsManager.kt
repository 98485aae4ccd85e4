package com.calvovan.parkingandbici.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's events and user properties to Firebase Analytics.
 */
class AnalyticsManager(context: Context) {

    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Logs an event named [category], with [action] and [label] as its parameters.
     */
    fun sendEvent(category: String, action: String, label: String) {
        val params = Bundle().apply {
            putString(PARAM_ACTION, action)
            putString(PARAM_LABEL, label)
        }
        analytics.logEvent(category, params)
    }

    fun setUserProperty(name: String, value: String) = analytics.setUserProperty(name, value)

    private companion object {
        const val PARAM_ACTION = "action"
        const val PARAM_LABEL = "label"
    }
}
