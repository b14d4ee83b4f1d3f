/*
 * Binds the home screen's header, its two buttons, the section labels and the refreshable
 * character list. Each view is found once, when the binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meldavik.app.R

/**
 * View binding for activity_home.xml: the root and one property per view the code binds.
 */
class ActivityHomeBinding private constructor(val root: View) {
    val tvHeaderSubtitle: TextView = root.requireView(R.id.tvHeaderSubtitle)
    val btnProfile: Button = root.requireView(R.id.btnProfile)
    val btnCreateCharacter: Button = root.requireView(R.id.btnCreateCharacter)
    val tvSectionMeta: TextView = root.requireView(R.id.tvSectionMeta)
    val tvEmpty: TextView = root.requireView(R.id.tvEmpty)
    /**
     * Typed as SwipeRefreshLayout, so the view with this id in the layout has to be one.
     */
    val swipeRefresh: SwipeRefreshLayout = root.requireView(R.id.swipeRefresh)
    val rvCharacters: RecyclerView = root.requireView(R.id.rvCharacters)

    companion object {
        // The constructor is private, so this is the only entry point.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityHomeBinding =
            ActivityHomeBinding(inflater.inflateRoot(R.layout.activity_home, parent, attachToParent))
    }
}
