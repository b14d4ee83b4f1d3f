package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Looks up a view that a layout is required to hold, failing the way generated view binding does when
 * the layout lacks it.
 */
internal fun <T : View> View.requireView(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/**
 * Inflates a layout's root, added to the parent only when asked, as generated view binding does.
 */
internal fun LayoutInflater.inflateRoot(layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }
