/*
 * Binds one recharge row's title, subtitle and meta text, found once when the row is inflated.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meldavik.app.R

/**
 * View binding for item_recharge.xml: the root and one property per view the code binds.
 */
class ItemRechargeBinding private constructor(val root: View) {
    val tvTitle: TextView = root.requireView(R.id.tvTitle)
    val tvSubtitle: TextView = root.requireView(R.id.tvSubtitle)
    val tvMeta: TextView = root.requireView(R.id.tvMeta)

    companion object {
        // Private constructor: this is the only way to make the binding.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemRechargeBinding =
            ItemRechargeBinding(inflater.inflateRoot(R.layout.item_recharge, parent, attachToParent))
    }
}
