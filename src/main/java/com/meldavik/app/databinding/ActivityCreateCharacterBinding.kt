/*
 * Binds the character-creation form: gender choice, notes and generate button, the editable
 * profile fields, the public checkbox and save button. Each view is found once, from the inflated
 * root, when the binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.appbar.MaterialToolbar
import com.meldavik.app.R

/**
 * View binding for activity_create_character.xml: the root and one property per view the code binds.
 */
class ActivityCreateCharacterBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.requireView(R.id.toolbar)
    /**
     * The two radio buttons are bound one by one; the binding does nothing to group them.
     */
    val rbGirlfriend: RadioButton = root.requireView(R.id.rbGirlfriend)
    val rbBoyfriend: RadioButton = root.requireView(R.id.rbBoyfriend)
    val etNotes: EditText = root.requireView(R.id.etNotes)
    val btnGenerate: Button = root.requireView(R.id.btnGenerate)
    val etName: EditText = root.requireView(R.id.etName)
    val etIntro: EditText = root.requireView(R.id.etIntro)
    val etPersona: EditText = root.requireView(R.id.etPersona)
    val etOpeningLine: EditText = root.requireView(R.id.etOpeningLine)
    val etTags: EditText = root.requireView(R.id.etTags)
    val cbPublic: CheckBox = root.requireView(R.id.cbPublic)
    val btnSave: Button = root.requireView(R.id.btnSave)

    companion object {
        // inflateRoot always inflates without attaching, then adds the root to the parent only
        // when attachToParent is true.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityCreateCharacterBinding =
            ActivityCreateCharacterBinding(inflater.inflateRoot(R.layout.activity_create_character, parent, attachToParent))
    }
}
