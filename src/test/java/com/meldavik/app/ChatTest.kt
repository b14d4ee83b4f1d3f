/*
 * Drives ChatActivity under Robolectric against the local test backend: each test signs up a fresh
 * account, opens the chat with a Character under the detail screen's extra, then types, taps and
 * reads row texts. Replies come back on the main looper, so awaitReady runs that looper until send
 * is enabled again, and this marks the end of each round trip. The backend lasts for the whole
 * JVM, so accounts from other tests stay in it, and each test signs up under a unique name.
 */
package com.meldavik.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.Character
import com.meldavik.app.ui.CharacterDetailActivity
import com.meldavik.app.ui.ChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Id 1 must be a character the backend lists, or opening the session is refused. The seventh
     * argument is the opening line that an empty chat shows.
     */
    private val girlfriend = Character(
        1, "林晚晴", "female", "girlfriend", "温柔体贴的邻家女孩，喜欢听你讲一天的故事",
        "你是林晚晴", "你回来啦，今天过得怎么样？", "温柔,治愈,陪伴"
    )

    @Before
    fun startBackend() {
        // Touching the lazy stub starts the server and sets RetrofitClient's base URL before any
        // activity or repository sends a request.
        TestBackend.stub
    }

    private fun openChat(character: Character = girlfriend): ChatActivity {
        val intent = Intent(app(), ChatActivity::class.java).putExtra(CharacterDetailActivity.EXTRA_CHARACTER, character)
        return launch(ChatActivity::class.java, intent).also { chat -> chat.awaitReady() }
    }

    /**
     * An enabled send button is the ready signal. idleUntil throws if it stays off for 10 seconds.
     */
    private fun ChatActivity.awaitReady() = idleUntil { view<View>(R.id.btnSend).isEnabled }

    private fun ChatActivity.messages(): List<String> = rows(view(R.id.rvMessages))

    private fun ChatActivity.send(text: String) {
        type(R.id.etMessage, text)
        click(R.id.btnSend)
    }

    @Test
    fun openingAnEmptyChatShowsTheOpeningLineAndReopeningResumesIt() {
        signUpAndLogIn("open")
        val chat = openChat()
        assertEquals(listOf("你回来啦，今天过得怎么样？"), chat.messages())
        assertEquals("已就绪，开始聊天吧", chat.textOf(R.id.tvStatus))
        assertEquals("虚拟女友", chat.textOf(R.id.tvCharacterMeta))
        chat.send("第一句")
        chat.awaitReady()

        val again = openChat()
        assertEquals("第一句", again.messages().first())
        // Two rows, the user line and its reply. Once history is stored, the opening line no
        // longer shows, since it was never stored as a message.
        assertEquals(2, again.messages().size)
    }

    @Test
    fun sendShowsMessageAtOnceThenReplyAndCoinsFollowTheWallet() {
        signUpAndLogIn("send")
        val chat = openChat()
        chat.send("  ")
        assertEquals("请输入消息内容", latestToast())

        chat.send("今天下雨了")
        // Checked before any wait: the user's line shows at once, ahead of the reply.
        assertEquals("今天下雨了", chat.messages().last())
        chat.awaitReady()
        // The opening line stays above the first exchange.
        val messages = chat.messages()
        assertEquals(listOf("你回来啦，今天过得怎么样？", "今天下雨了"), messages.take(2))
        assertTrue(messages[2].contains("今天下雨了") && messages[2].startsWith("林晚晴"))
        val user = SessionManager(app()).getUser()!!
        // The cached user follows the wallet sent with the reply. 10.00 after signup less one 0.50
        // reply is 9.50, whose whole part is 9.
        assertEquals(9, user.coins)
        assertEquals("9.50", user.coinsDecimal)
    }

    @Test
    fun sendWithTooFewCoinsRemovesTheMessageAndToasts() {
        signUpAndLogIn("poor")
        val sessionId = runBlocking { (repository().createChatSession(1) as AppResult.Success).data.sessionId }
        // Sends through the repository until the first refusal, which comes once the balance is
        // below one reply's cost.
        while (runBlocking { repository().sendMessage(sessionId, "花光金币") } is AppResult.Success) Unit
        val chat = openChat()
        val before = chat.messages()
        chat.send("还有钱吗")
        awaitToast("金币不足，每次回复需要 0.50 金币，请先充值")
        chat.awaitReady()
        // The line that was shown at once is taken out again after the refusal.
        assertEquals(before, chat.messages())
    }

    @Test
    fun rewindRemovesTheLastExchange() {
        signUpAndLogIn("rewind")
        val chat = openChat()
        chat.click(R.id.btnRewind)
        awaitToast("没有可以回溯的消息")
        chat.awaitReady()
        chat.send("第一句")
        chat.awaitReady()
        chat.send("第二句")
        chat.awaitReady()
        // Five rows: the opening line, then two user lines, each with its reply.
        assertEquals(5, chat.messages().size)

        chat.click(R.id.btnRewind)
        // The backend drops everything from the last user line on. Two rows remain, and the
        // opening line no longer shows.
        idleUntil { chat.messages().size == 2 }
        assertEquals("第一句", chat.messages().first())
    }

    @Test
    fun pickedImageIsSentByItsNameAndAnswered() {
        signUpAndLogIn("image")
        val chat = openChat()
        chat.click(R.id.btnSendImage)
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(chat).receiveResult(
            picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/Pictures/sunset.jpg"))
        )
        chat.awaitReady()
        val messages = chat.messages()
        // The image is sent under the URI's last path segment, and the reply that follows names it
        // too.
        assertEquals("[图片] sunset.jpg", messages[messages.size - 2])
        assertTrue(messages.last().contains("sunset.jpg"))
    }

    @Test
    fun rolePlayThemeComesBackAsAnInstruction() {
        signUpAndLogIn("roleplay")
        val chat = openChat()
        chat.click(R.id.btnRoleplay)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's text field has no id the test knows, so the dialog's view tree is searched
        // for it.
        findEditText(dialog.window!!.decorView)!!.setText("雨夜重逢")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        chat.awaitReady()
        assertTrue(chat.messages().last().startsWith("【入戏指令】主题：雨夜重逢"))
    }

    @Test
    fun chatBecomesANovelOfThisSession() {
        signUpAndLogIn("novel")
        val chat = openChat()
        chat.send("我们去看海吧")
        chat.awaitReady()
        chat.click(R.id.btnNovelize)
        chat.awaitReady()
        val novel = chat.messages().last()
        assertTrue(novel.startsWith("《与林晚晴的对话》"))
        assertTrue(novel.contains("你轻声说：“我们去看海吧”"))
    }

    @Test
    fun actionsWaitForASessionThatCouldNotBeMade() {
        signUpAndLogIn("nosession")
        // Id 99999 is not in the catalogue, so the session is refused and the screen never gets
        // ready. That is why awaitReady is not called here.
        val chat = launch(
            ChatActivity::class.java,
            Intent(app(), ChatActivity::class.java)
                .putExtra(CharacterDetailActivity.EXTRA_CHARACTER, girlfriend.copy(id = 99999))
        )
        awaitToast("角色不存在")
        chat.send("你好")
        // This is read with no looper run, so the refusal must come from the screen itself,
        // without a request.
        assertEquals("会话还没有准备好", latestToast())
        chat.click(R.id.btnNovelize)
        assertEquals("会话还没有准备好", latestToast())
    }

    @Test
    fun chatSessionsListTheUsersSessions() {
        signUpAndLogIn("sessions")
        openChat()
        val sessions = (runBlocking { repository().getChatSessions() } as AppResult.Success).data
        // The account is new, so its only session is the one just opened.
        assertEquals(listOf(1), sessions.map { it.characterId })
    }

    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}
