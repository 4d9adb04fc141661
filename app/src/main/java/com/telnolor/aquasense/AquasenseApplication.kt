/*
 * Registers the app with Hilt as its Application; onCreate adds nothing beyond the superclass
 * call.
 */
package com.telnolor.aquasense

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class AquasenseApplication : Hilt_AquasenseApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
