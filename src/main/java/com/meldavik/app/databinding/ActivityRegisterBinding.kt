/*
 * Binds the registration form: five text fields, the register button and the link back to login.
 * All of them are found once, from the inflated root, when the binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.meldavik.app.R

/**
 * View binding for activity_register.xml: the root and one property per view the code binds.
 */
class ActivityRegisterBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.requireView(R.id.toolbar)
    val etUsername: EditText = root.requireView(R.id.etUsername)
    val etNickname: EditText = root.requireView(R.id.etNickname)
    val etPassword: EditText = root.requireView(R.id.etPassword)
    /**
     * Bound apart from etPassword, so the screen can compare the two fields itself.
     */
    val etConfirmPassword: EditText = root.requireView(R.id.etConfirmPassword)
    val etInviteCode: EditText = root.requireView(R.id.etInviteCode)
    val btnRegister: Button = root.requireView(R.id.btnRegister)
    val tvGoLogin: TextView = root.requireView(R.id.tvGoLogin)

    companion object {
        // A layout lacking any of the eight ids throws here, not on first use.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityRegisterBinding =
            ActivityRegisterBinding(inflater.inflateRoot(R.layout.activity_register, parent, attachToParent))
    }
}
