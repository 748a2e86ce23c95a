// Stand-in for Firebase Crashlytics (not served here): keeps keys and log lines, sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val keys = HashMap<String, String>()
    val logs = ArrayList<String>()

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    fun log(message: String) {
        logs.add(message)
    }

    /**
     * Does nothing here; Crashlytics itself would send the reports held back while collection was
     * off.
     */
    fun sendUnsentReports() {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
