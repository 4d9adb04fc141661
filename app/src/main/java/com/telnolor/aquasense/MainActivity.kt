package com.telnolor.aquasense

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import com.telnolor.aquasense.presentation.ui.theme.AquasenseTheme
import com.telnolor.aquasense.utils.AppLifecycleObserver

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    /**
     * Injected by Hilt during super.onCreate, so it is only safe to read after that call.
     */
    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent so the composed content is laid out behind the system bars from
        // the first frame.
        enableEdgeToEdge()

        setContent {
            AquasenseTheme {
                MainNavigation(appLifecycleObserver = appLifecycleObserver)
            }
        }
    }
}
