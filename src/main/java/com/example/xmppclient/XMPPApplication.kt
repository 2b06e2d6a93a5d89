/*
 * Application class marked as the root of Hilt dependency injection.
 */
package com.example.xmppclient

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class XMPPApplication : Hilt_XMPPApplication()
