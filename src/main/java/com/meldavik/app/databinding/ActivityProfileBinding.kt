/*
 * Binds the profile screen: text views for the user's fields, invite and reply-cost text, and five
 * action buttons. Each view is found once, from the inflated root, when the binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.meldavik.app.R

/**
 * View binding for activity_profile.xml: the root and one property per view the code binds.
 */
class ActivityProfileBinding private constructor(val root: View) {
    /**
     * Declaration order is lookup order, so the first id absent from activity_profile is the one
     * the thrown exception names.
     */
    val toolbar: MaterialToolbar = root.requireView(R.id.toolbar)
    val tvNickname: TextView = root.requireView(R.id.tvNickname)
    val tvUsername: TextView = root.requireView(R.id.tvUsername)
    val tvCoins: TextView = root.requireView(R.id.tvCoins)
    val tvMember: TextView = root.requireView(R.id.tvMember)
    val tvStatus: TextView = root.requireView(R.id.tvStatus)
    val tvInviteCode: TextView = root.requireView(R.id.tvInviteCode)
    val tvInviteTip: TextView = root.requireView(R.id.tvInviteTip)
    val tvReplyCost: TextView = root.requireView(R.id.tvReplyCost)
    /**
     * The binding only finds these buttons; their click handling is left to the screen that uses
     * them.
     */
    val btnCopyInviteCode: Button = root.requireView(R.id.btnCopyInviteCode)
    val btnRefresh: Button = root.requireView(R.id.btnRefresh)
    val btnRecharge: Button = root.requireView(R.id.btnRecharge)
    val btnCreateCharacter: Button = root.requireView(R.id.btnCreateCharacter)
    val btnLogout: Button = root.requireView(R.id.btnLogout)

    companion object {
        // With a null parent the root is built detached; a parent is only joined when
        // attachToParent is true.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityProfileBinding =
            ActivityProfileBinding(inflater.inflateRoot(R.layout.activity_profile, parent, attachToParent))
    }
}
