/*
 * Binds the recharge screen: toolbar, refresh button, progress bar, empty label and three separate
 * lists. Each view is found once, when the binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.meldavik.app.R

/**
 * View binding for activity_recharge.xml: the root and one property per view the code binds.
 */
class ActivityRechargeBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.requireView(R.id.toolbar)
    val btnRefresh: Button = root.requireView(R.id.btnRefresh)
    val progressBar: ProgressBar = root.requireView(R.id.progressBar)
    val tvEmpty: TextView = root.requireView(R.id.tvEmpty)
    /**
     * Each of the three lists is a separate RecyclerView; the binding gives them no adapters.
     */
    val rvMemberPlans: RecyclerView = root.requireView(R.id.rvMemberPlans)
    val rvCoinProducts: RecyclerView = root.requireView(R.id.rvCoinProducts)
    val rvOrders: RecyclerView = root.requireView(R.id.rvOrders)

    companion object {
        // The constructor is private, so this is the only way in.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityRechargeBinding =
            ActivityRechargeBinding(inflater.inflateRoot(R.layout.activity_recharge, parent, attachToParent))
    }
}
