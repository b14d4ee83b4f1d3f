/*
 * Renders a chat as bubbles. getItemViewType picks a view type from each message's role,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sets only the text. Both
 * layouts expose tvMessage, so one holder class serves both kinds.
 */
package com.meldavik.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldavik.app.data.model.ChatMessage
import com.meldavik.app.databinding.ItemMessageAiBinding
import com.meldavik.app.databinding.ItemMessageUserBinding

/**
 * Chat bubbles: the user's messages on one side, everything else on the other. submitList replaces the
 * list at once, so currentItems() right after it returns what was submitted.
 */
class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>() {

    private val items = mutableListOf<ChatMessage>()

    fun submitList(data: List<ChatMessage>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so a caller may change the result without touching the rows shown.
     */
    fun currentItems(): List<ChatMessage> = items.toList()

    /**
     * Only an exact "user" match counts as the user's message; every other role value, including a
     * differently cased one, gets the AI layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].role == ROLE_USER) VIEW_TYPE_USER else VIEW_TYPE_AI

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so it is always VIEW_TYPE_USER or VIEW_TYPE_AI.
        return if (viewType == VIEW_TYPE_USER) {
            val binding = ItemMessageUserBinding.inflate(inflater, parent, false)
            MessageViewHolder(binding.root, binding.tvMessage)
        } else {
            val binding = ItemMessageAiBinding.inflate(inflater, parent, false)
            MessageViewHolder(binding.root, binding.tvMessage)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Only the text is set; the bubble side was fixed when the holder was created for this
        // view type.
        holder.message.text = items[position].content
    }

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the shared tvMessage view so binding needs no cast or branch on the layout.
     */
    class MessageViewHolder(root: View, val message: TextView) : RecyclerView.ViewHolder(root)

    private companion object {
        const val ROLE_USER = "user"
        const val VIEW_TYPE_USER = 1
        const val VIEW_TYPE_AI = 2
    }
}
