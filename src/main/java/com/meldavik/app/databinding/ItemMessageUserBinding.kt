package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meldavik.app.R

/**
 * View binding for item_message_user.xml: the root and one property per view the code binds.
 */
class ItemMessageUserBinding private constructor(val root: View) {
    val tvMessage: TextView = root.requireView(R.id.tvMessage)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemMessageUserBinding =
            ItemMessageUserBinding(inflater.inflateRoot(R.layout.item_message_user, parent, attachToParent))
    }
}
