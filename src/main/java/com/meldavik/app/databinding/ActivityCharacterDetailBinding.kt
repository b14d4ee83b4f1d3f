/*
 * Wraps the inflated character-detail screen and looks up its nine views once, while the binding
 * is built, so a layout missing any of them fails at inflate rather than when the screen first
 * touches that view.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.meldavik.app.R

/**
 * View binding for activity_character_detail.xml: the root and one property per view the code binds.
 */
class ActivityCharacterDetailBinding private constructor(val root: View) {
    /**
     * Properties are found in declaration order; the first id the layout lacks throws from
     * requireView with that resource's name, and the rest are never looked up.
     */
    val toolbar: MaterialToolbar = root.requireView(R.id.toolbar)
    val heroCard: LinearLayout = root.requireView(R.id.heroCard)
    val tvName: TextView = root.requireView(R.id.tvName)
    val tvBadge: TextView = root.requireView(R.id.tvBadge)
    val tvIntro: TextView = root.requireView(R.id.tvIntro)
    val tvTags: TextView = root.requireView(R.id.tvTags)
    val tvOpeningLine: TextView = root.requireView(R.id.tvOpeningLine)
    val tvPersona: TextView = root.requireView(R.id.tvPersona)
    val btnStartChat: Button = root.requireView(R.id.btnStartChat)

    companion object {
        // The constructor is private, so this is the only way to get a binding.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityCharacterDetailBinding =
            ActivityCharacterDetailBinding(inflater.inflateRoot(R.layout.activity_character_detail, parent, attachToParent))
    }
}
