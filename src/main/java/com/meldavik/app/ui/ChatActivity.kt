/*
 * Runs a chat screen with one character. It reads the character from the launching intent, creates
 * a chat session through AppRepository, then loads and shows that session's messages. Each user
 * action (text, rewind, image, roleplay, novelize) needs a nonzero sessionId, locks the controls
 * through setActionState, makes one repository call in lifecycleScope, and redraws the whole list
 * through renderMessages. Text and image sends show the user's entry at once and roll back to the
 * earlier list if the call fails. sessionId and isActionRunning are the shared state that the
 * guards read.
 */
package com.meldavik.app.ui

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.Character
import com.meldavik.app.data.model.ChatActionData
import com.meldavik.app.data.model.ChatImageData
import com.meldavik.app.data.model.ChatMessage
import com.meldavik.app.data.model.ChatRewindData
import com.meldavik.app.data.model.ChatSendData
import com.meldavik.app.data.model.ChatSessionCreateData
import com.meldavik.app.databinding.ActivityChatBinding
import com.meldavik.app.ui.adapter.ChatMessageAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class ChatActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatBinding
    private lateinit var repository: AppRepository
    private lateinit var character: Character
    private lateinit var adapter: ChatMessageAdapter

    /**
     * Stays 0 until createSession succeeds; ensureSessionReady treats 0 as "no session yet", so
     * every action is refused until then.
     */
    private var sessionId: Int = 0
    /**
     * Written only by setActionState. The rewind, image, roleplay and novelize guards read it;
     * sending text relies on the disabled button instead.
     */
    private var isActionRunning = false

    /**
     * Registered as a property initializer, because the activity result API requires registration
     * before the activity is started. A null uri, as when the picker is dismissed, is ignored.
     */
    private val imagePicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                handleSelectedImage(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a character the activity finishes and returns before repository, adapter or any
        // view is set up, so none of the lateinit fields below are touched.
        character = intent.getParcelableExtra<Character>(CharacterDetailActivity.EXTRA_CHARACTER) ?: run {
            finish()
            return
        }

        repository = AppRepository(SessionManager(this))
        adapter = ChatMessageAdapter()

        setupHeader()
        setupMessageList()
        setupActions()
        // Called last because it needs repository, character, adapter and the bound views already
        // in place.
        createSession()
    }

    private fun setupHeader() {
        // Gender is compared ignoring case, type exactly. If gender is "female" but type is
        // "boyfriend", isFemale is true and wins, because every when below tests isFemale first.
        val isFemale = character.gender.equals("female", true) || character.type == "girlfriend"
        val isMale = character.gender.equals("male", true) || character.type == "boyfriend"

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.tvCharacterName.text = character.name
        binding.tvCharacterMeta.text = when {
            isFemale -> getString(R.string.label_girlfriend)
            isMale -> getString(R.string.label_boyfriend)
            else -> getString(R.string.label_role_online)
        }
        // A null or blank intro falls back to the string resource.
        binding.tvCharacterIntro.text = character.intro.orEmpty().ifBlank { getString(R.string.label_chat_intro_fallback) }
        binding.tvCharacterBadge.text = when {
            isFemale -> getString(R.string.label_role_female)
            isMale -> getString(R.string.label_role_male)
            else -> getString(R.string.label_role_neutral)
        }
        binding.tvCharacterBadge.setBackgroundResource(
            when {
                isFemale -> R.drawable.bg_badge_female
                isMale -> R.drawable.bg_badge_male
                else -> R.drawable.bg_badge_neutral
            }
        )
        binding.chatHeader.setBackgroundResource(
            when {
                isFemale -> R.drawable.bg_card_girlfriend
                isMale -> R.drawable.bg_card_boyfriend
                else -> R.drawable.bg_card_neutral
            }
        )
    }

    private fun setupMessageList() {
        val layoutManager = LinearLayoutManager(this).apply {
            // stackFromEnd anchors a short conversation to the bottom, next to the input field.
            stackFromEnd = true
        }
        binding.rvMessages.layoutManager = layoutManager
        binding.rvMessages.adapter = adapter
    }

    private fun setupActions() {
        binding.btnSend.setBackgroundResource(R.drawable.bg_primary_button)
        binding.btnSend.setOnClickListener { sendMessage() }
        binding.btnRewind.setOnClickListener { rewindChat() }
        binding.btnSendImage.setOnClickListener { launchImagePicker() }
        binding.btnRoleplay.setOnClickListener { showRoleplayDialog() }
        binding.btnNovelize.setOnClickListener { convertChatToNovel() }
    }

    /**
     * Controls stay locked from here through loadMessages, which unlocks them. On failure they are
     * unlocked here and the error shows both as status and as a toast.
     */
    private fun createSession() {
        setActionState(true, getString(R.string.label_session_loading))
        lifecycleScope.launch {
            when (val result = repository.createChatSession(character.id)) {
                is AppResult.Success -> {
                    sessionId = result.data.sessionId
                    loadMessages()
                }
                is AppResult.Error -> {
                    setActionState(false, result.message)
                    toast(result.message)
                }
            }
        }
    }

    /**
     * On error the current list is left as is and the message appears only in the status line,
     * with no toast.
     */
    private fun loadMessages() {
        lifecycleScope.launch {
            when (val result = repository.getChatMessages(sessionId)) {
                is AppResult.Success -> {
                    renderMessages(result.data)
                    setActionState(false, getString(R.string.label_chat_status_ready))
                }
                is AppResult.Error -> {
                    setActionState(false, result.message)
                }
            }
        }
    }

    private fun sendMessage() {
        // Trimmed first, so input of only spaces counts as empty and is rejected.
        val content = binding.etMessage.text?.toString()?.trim().orEmpty()
        if (content.isBlank()) {
            toast(getString(R.string.error_message_required))
            return
        }
        if (!ensureSessionReady()) {
            return
        }

        // This snapshot is taken before the optimistic entry is added and is reused for both
        // outcomes. With 4 messages shown, the list shows 5 while waiting, then 6 (user plus
        // reply) on success, or 4 again on failure.
        val previous = adapter.currentItems()
        val optimisticMessage = ChatMessage(role = "user", content = content)
        renderMessages(previous + optimisticMessage)
        binding.etMessage.setText("")
        setActionState(true, getString(R.string.label_message_sending))

        lifecycleScope.launch {
            when (val result = repository.sendMessage(sessionId, content)) {
                is AppResult.Success -> {
                    // The reply is built locally from result.data.reply; the user's entry stays
                    // the locally made one.
                    renderMessages(
                        previous + optimisticMessage + ChatMessage(role = "assistant", content = result.data.reply)
                    )
                    setActionState(false, getString(R.string.label_chat_status_ready))
                }
                is AppResult.Error -> {
                    renderMessages(previous)
                    setActionState(false, result.message)
                    toast(result.message)
                }
            }
        }
    }

    private fun rewindChat() {
        // Both guards return silently except for the session toast; a running action is simply
        // ignored.
        if (!ensureSessionReady() || isActionRunning) {
            return
        }

        setActionState(true, getString(R.string.label_rewinding))
        lifecycleScope.launch {
            when (val result = repository.rewindChat(sessionId)) {
                is AppResult.Success -> {
                    renderMessages(result.data.messages)
                    // A removedCount of 0 means nothing was removed; the list is still redrawn
                    // from the returned messages.
                    if (result.data.removedCount == 0) {
                        toast(getString(R.string.toast_rewind_empty))
                    }
                    setActionState(false, getString(R.string.label_chat_status_ready))
                }
                is AppResult.Error -> {
                    setActionState(false, result.message)
                    toast(result.message)
                }
            }
        }
    }

    private fun launchImagePicker() {
        // handleSelectedImage does not repeat these checks; it only runs after this launch.
        if (!ensureSessionReady() || isActionRunning) {
            return
        }
        imagePicker.launch("image/*")
    }

    private fun handleSelectedImage(uri: Uri) {
        // Only a name, not the image data, goes to the repository. It is resolved from the queried
        // display name and the uri's last path segment, and a blank name ends here with a toast.
        val imageName = ChatActionUi.resolveImageName(queryDisplayName(uri), uri.lastPathSegment)
        if (imageName.isBlank()) {
            toast(getString(R.string.toast_image_pick_failed))
            return
        }

        val previous = adapter.currentItems()
        // Same rollback pattern as sendMessage. On success the optimistic entry is dropped and
        // replaced by the server's imageMessage and replyMessage.
        val optimistic = previous + ChatActionUi.optimisticImageMessage(imageName)
        renderMessages(optimistic)
        setActionState(true, getString(R.string.label_image_sending))

        lifecycleScope.launch {
            when (val result = repository.sendImage(sessionId, imageName)) {
                is AppResult.Success -> {
                    renderMessages(
                        previous + result.data.imageMessage + result.data.replyMessage
                    )
                    setActionState(false, getString(R.string.label_chat_status_ready))
                }
                is AppResult.Error -> {
                    renderMessages(previous)
                    setActionState(false, result.message)
                    toast(result.message)
                }
            }
        }
    }

    private fun showRoleplayDialog() {
        if (!ensureSessionReady() || isActionRunning) {
            return
        }

        val input = EditText(this).apply {
            hint = getString(R.string.hint_roleplay_theme)
            isSingleLine = true
            setTextColor(getColor(R.color.text_primary))
            setHintTextColor(getColor(R.color.text_hint))
        }

        // Cancel does nothing. Confirm passes the trimmed text on, and an empty theme is not
        // rejected here.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.label_roleplay_dialog_title)
            .setView(input)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_confirm) { _, _ ->
                val theme = input.text?.toString()?.trim().orEmpty()
                sendRoleplayInstruction(theme)
            }
            .show()
    }

    /**
     * No optimistic entry here, so nothing needs rolling back on failure.
     */
    private fun sendRoleplayInstruction(theme: String) {
        setActionState(true, getString(R.string.label_roleplay_generating))
        lifecycleScope.launch {
            when (val result = repository.sendRoleplayInstruction(sessionId, theme)) {
                is AppResult.Success -> {
                    // Items are read when the reply arrives, so the generated message is appended
                    // to whatever list is shown at that moment.
                    renderMessages(adapter.currentItems() + result.data.message)
                    setActionState(false, getString(R.string.label_chat_status_ready))
                }
                is AppResult.Error -> {
                    setActionState(false, result.message)
                    toast(result.message)
                }
            }
        }
    }

    private fun convertChatToNovel() {
        if (!ensureSessionReady() || isActionRunning) {
            return
        }

        setActionState(true, getString(R.string.label_novelizing))
        lifecycleScope.launch {
            when (val result = repository.chatToNovel(sessionId)) {
                is AppResult.Success -> {
                    // Like the roleplay result, the novel text is added as one more chat message
                    // at the end of the current list.
                    renderMessages(adapter.currentItems() + result.data.message)
                    setActionState(false, getString(R.string.label_chat_status_ready))
                }
                is AppResult.Error -> {
                    setActionState(false, result.message)
                    toast(result.message)
                }
            }
        }
    }

    /**
     * Checks only the session id; each caller tests isActionRunning itself where it needs to.
     */
    private fun ensureSessionReady(): Boolean {
        if (sessionId != 0) {
            return true
        }
        toast(getString(R.string.toast_session_not_ready))
        return false
    }

    /**
     * Returns null when the provider returns no cursor, the cursor has no rows, or the column is
     * missing (index -1). use closes the cursor on every path.
     */
    private fun queryDisplayName(uri: Uri): String? {
        return contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                // return@use makes null the value of use, and so the function's result.
                return@use null
            }
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0) cursor.getString(index) else null
        }
    }

    /**
     * The opening line is only displayed, never sent. Given an empty list and a non-blank
     * openingLine, the adapter gets one assistant message; with a blank or null openingLine it
     * gets the empty list.
     */
    private fun renderMessages(messages: List<ChatMessage>) {
        // An empty chat shows the character's opening line, if it has one
        val bootstrapMessages = if (messages.isEmpty() && !character.openingLine.isNullOrBlank()) {
            listOf(ChatMessage(role = "assistant", content = character.openingLine ?: ""))
        } else {
            messages
        }
        // Scrolls after every redraw, so new replies and rollbacks both end at the last item.
        adapter.submitList(bootstrapMessages)
        scrollToBottom()
    }

    private fun setActionState(running: Boolean, statusText: String) {
        isActionRunning = running
        binding.btnSend.isEnabled = !running
        binding.btnRewind.isEnabled = !running
        binding.btnSendImage.isEnabled = !running
        binding.btnRoleplay.isEnabled = !running
        binding.btnNovelize.isEnabled = !running
        binding.etMessage.isEnabled = !running
        // Made visible on every call and never hidden here, so the last status text stays on
        // screen.
        binding.tvStatus.visibility = View.VISIBLE
        binding.tvStatus.text = statusText
    }

    private fun scrollToBottom() {
        // post defers the scroll to a later pass of the main thread's queue, after the list update
        // has been handed to the adapter. The itemCount check avoids scrolling to -1 on an empty
        // list.
        binding.rvMessages.post {
            if (adapter.itemCount > 0) {
                binding.rvMessages.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * Used for errors and notices. Errors also go to the status line through setActionState.
     */
    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
