/*
 * Gives the chat screen typed fields for its toolbar, character header, message list, action
 * buttons and input box. All of them are found once, from the inflated activity_chat root, when
 * the binding is built.
 */
package com.meldavik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.meldavik.app.R

/**
 * View binding for activity_chat.xml: the root and one property per view the code binds.
 */
class ActivityChatBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.requireView(R.id.toolbar)
    val chatHeader: LinearLayout = root.requireView(R.id.chatHeader)
    val tvCharacterName: TextView = root.requireView(R.id.tvCharacterName)
    val tvCharacterBadge: TextView = root.requireView(R.id.tvCharacterBadge)
    val tvCharacterMeta: TextView = root.requireView(R.id.tvCharacterMeta)
    val tvCharacterIntro: TextView = root.requireView(R.id.tvCharacterIntro)
    val tvStatus: TextView = root.requireView(R.id.tvStatus)
    /**
     * Only found here: the binding sets no adapter or layout manager on the list, so the caller
     * must.
     */
    val rvMessages: RecyclerView = root.requireView(R.id.rvMessages)
    val btnRewind: Button = root.requireView(R.id.btnRewind)
    val btnSendImage: Button = root.requireView(R.id.btnSendImage)
    val btnRoleplay: Button = root.requireView(R.id.btnRoleplay)
    val btnNovelize: Button = root.requireView(R.id.btnNovelize)
    val etMessage: EditText = root.requireView(R.id.etMessage)
    val btnSend: Button = root.requireView(R.id.btnSend)

    companion object {
        // With attachToParent true and a non-null parent, the root is added to that parent after
        // inflation. A null parent leaves the root detached and gives its XML layout attributes no
        // parent to size against.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityChatBinding =
            ActivityChatBinding(inflater.inflateRoot(R.layout.activity_chat, parent, attachToParent))
    }
}
