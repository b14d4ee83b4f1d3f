package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldavik.app.R

/**
 * View binding for activity_launcher.xml: the root and one property per view the code binds.
 */
class ActivityLauncherBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityLauncherBinding =
            ActivityLauncherBinding(inflater.inflateRoot(R.layout.activity_launcher, parent, attachToParent))
    }
}
