/*
 * Covers the character list, the detail screen and the create screen under Robolectric with the
 * local backend. Tests that skip signUpAndLogIn run logged out. Signed-up accounts and created
 * characters stay in the JVM-wide backend. awaitRows treats the refresh spinner turning off as the
 * end of a load. Screens started by a tap are caught from the shadow application and then launched
 * by hand with the same intent.
 */
package com.meldavik.app

import android.app.Activity
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meldavik.app.data.model.Character
import com.meldavik.app.ui.CharacterDetailActivity
import com.meldavik.app.ui.ChatActivity
import com.meldavik.app.ui.CreateCharacterActivity
import com.meldavik.app.ui.HomeActivity
import com.meldavik.app.ui.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun startBackend() {
        TestBackend.stub
    }

    private fun HomeActivity.rowTexts(): List<String> = rows(view(R.id.rvCharacters))

    private fun HomeActivity.awaitRows() = idleUntil { !view<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }

    @Test
    fun listsCharactersWhenLoggedOutAndOpensProfile() {
        val home = launch(HomeActivity::class.java)
        home.awaitRows()
        val rows = home.rowTexts()
        // Tags come back joined by a slash with spaces, and the gender shows as a badge word in
        // the row.
        assertTrue(rows.any { it.contains("林晚晴") && it.contains("女生") && it.contains("温柔 / 治愈 / 陪伴") })
        assertTrue(rows.any { it.contains("顾言深") && it.contains("男生") })
        assertEquals(View.GONE, home.view<View>(R.id.tvEmpty).visibility)
        assertEquals("选一个角色，开始聊天", home.textOf(R.id.tvHeaderSubtitle))

        home.click(R.id.btnProfile)
        // The profile button opens its screen even when logged out.
        assertEquals(ProfileActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun pullToRefreshShowsNewCharactersAndNicknameHeadsTheScreen() {
        val username = signUpAndLogIn("home")
        val home = launch(HomeActivity::class.java)
        home.awaitRows()
        // The header shows the nickname, which signUpAndLogIn sets to 昵称 followed by the username.
        assertEquals("昵称$username", home.textOf(R.id.tvHeaderSubtitle))
        // A private character owned by this user, created after the first load. The backend lists
        // private characters only to their owner, so only a reload shows it.
        runBlocking { repository().createCharacter("私藏角色", "female", "", "人设", "", "", "girlfriend", false) }

        val refresh = home.view<SwipeRefreshLayout>(R.id.swipeRefresh)
        // SwipeRefreshLayout has no public way to fire its listener, so the test reads the
        // library's private mListener field by reflection and calls it. The test depends on that
        // field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        home.awaitRows()
        assertTrue(home.rowTexts().any { it.contains("私藏角色") })
    }

    @Test
    fun tappingARowShowsTheDetailAndStartsChat() {
        val home = launch(HomeActivity::class.java)
        home.awaitRows()
        clickRow(home.view(R.id.rvCharacters), "小星")
        val intent = nextStarted()!!
        assertEquals(CharacterDetailActivity::class.java.name, intent.component?.className)

        val detail = launch(CharacterDetailActivity::class.java, intent)
        assertEquals("小星", detail.textOf(R.id.tvName))
        assertEquals("中性", detail.textOf(R.id.tvBadge))
        assertEquals("好奇 / 一路向北 / 旅伴", detail.textOf(R.id.tvTags))
        assertEquals("已就绪，开始聊天吧", detail.textOf(R.id.tvOpeningLine))
        assertTrue(detail.textOf(R.id.tvPersona).startsWith("你是小星"))
        // Robolectric's shadow drawable keeps the resource id a background was made from, which
        // shows the neutral card and badge were chosen.
        assertEquals(R.drawable.bg_card_neutral, shadowOf(detail.view<View>(R.id.heroCard).background).createdFromResId)
        assertEquals(R.drawable.bg_badge_neutral, shadowOf(detail.view<View>(R.id.tvBadge).background).createdFromResId)

        detail.click(R.id.btnStartChat)
        val chat = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals("小星", chat.getParcelableExtra<Character>(CharacterDetailActivity.EXTRA_CHARACTER)?.name)
    }

    @Test
    fun detailWithoutCharacterCloses() {
        // Without a character extra, the screen finishes during setup.
        assertTrue(launch(CharacterDetailActivity::class.java).isFinishing)
    }

    @Test
    fun createdCharacterIsSavedAndHomeReloadsWithIt() {
        signUpAndLogIn("creator")
        val home = launch(HomeActivity::class.java)
        home.awaitRows()
        home.click(R.id.btnCreateCharacter)
        val forResult = shadowOf(home).nextStartedActivityForResult
        // Home starts the create screen for a result. The test launches that intent itself and
        // later feeds the result back.
        assertEquals(CreateCharacterActivity::class.java.name, forResult.intent.component?.className)

        val create = launch(CreateCharacterActivity::class.java, forResult.intent)
        create.view<android.widget.RadioButton>(R.id.rbBoyfriend).isChecked = true
        create.type(R.id.etNotes, "海边的吉他手")
        create.click(R.id.btnGenerate)
        idleUntil { create.textOf(R.id.etName).isNotEmpty() }
        // The generated name is the first four characters of the notes plus the boyfriend suffix:
        // 海边的吉他手 gives 海边的吉, then 的男友.
        assertEquals("海边的吉的男友", create.textOf(R.id.etName))
        assertTrue(create.textOf(R.id.etPersona).contains("海边的吉他手"))
        assertTrue(create.view<android.widget.RadioButton>(R.id.rbBoyfriend).isChecked)

        create.type(R.id.etTags, "一路向北·海边 / 吉他")
        create.click(R.id.btnSave)
        awaitToast("角色已保存")
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        assertTrue(create.isFinishing)

        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        home.awaitRows()
        // The typed tags are split on the middle dot and the slash when saved, then read back
        // joined by a spaced slash. RESULT_OK from the create screen makes home reload.
        assertTrue(home.rowTexts().any { it.contains("海边的吉的男友") && it.contains("一路向北 / 海边 / 吉他") })
    }

    @Test
    fun saveNeedsNameAndPersona() {
        signUpAndLogIn("creator")
        val create = launch(CreateCharacterActivity::class.java)
        create.click(R.id.btnSave)
        assertEquals("请输入角色名称", latestToast())
        create.type(R.id.etName, "名字")
        create.click(R.id.btnSave)
        assertEquals("请输入角色人设", latestToast())
        // Name is checked before persona, and a failed check leaves the save button enabled.
        assertTrue(create.view<View>(R.id.btnSave).isEnabled)
    }
}
