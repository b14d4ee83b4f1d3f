/*
 * Declares an Application subclass that overrides nothing, so every lifecycle callback keeps the
 * default Application behavior.
 */
package com.meldavik.app

import android.app.Application

class App : Application()
