/*
 * Binds one character row's name, role badge, intro and tags, found once when the row is inflated.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meldavik.app.R

/**
 * View binding for item_character.xml: the root and one property per view the code binds.
 */
class ItemCharacterBinding private constructor(val root: View) {
    val tvName: TextView = root.requireView(R.id.tvName)
    val tvRoleBadge: TextView = root.requireView(R.id.tvRoleBadge)
    val tvIntro: TextView = root.requireView(R.id.tvIntro)
    val tvTags: TextView = root.requireView(R.id.tvTags)

    companion object {
        // CharacterAdapter passes the RecyclerView as parent with false, so the row gets the
        // list's layout params and RecyclerView attaches it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemCharacterBinding =
            ItemCharacterBinding(inflater.inflateRoot(R.layout.item_character, parent, attachToParent))
    }
}
