/*
 * Binds the login form's two fields, its button and the link to registration, found once when the
 * binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.meldavik.app.R

/**
 * View binding for activity_login.xml: the root and one property per view the code binds.
 */
class ActivityLoginBinding private constructor(val root: View) {
    val etUsername: EditText = root.requireView(R.id.etUsername)
    val etPassword: EditText = root.requireView(R.id.etPassword)
    val btnLogin: Button = root.requireView(R.id.btnLogin)
    val tvGoRegister: TextView = root.requireView(R.id.tvGoRegister)

    companion object {
        // A missing id throws NullPointerException from here, naming the resource.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityLoginBinding =
            ActivityLoginBinding(inflater.inflateRoot(R.layout.activity_login, parent, attachToParent))
    }
}
