/*
 * Plain JUnit checks, with no Android runner, of the helpers that format character tags and roles,
 * name picked images and copy wallet balances into the cached user.
 */
package com.meldavik.app

import com.meldavik.app.data.UserBalanceSync
import com.meldavik.app.data.model.Character
import com.meldavik.app.data.model.User
import com.meldavik.app.data.model.WalletData
import com.meldavik.app.ui.CharacterUi
import com.meldavik.app.ui.ChatActionUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UiRulesTest {
    /**
     * Only gender and type matter to these checks, so the other fields are left null.
     */
    private fun character(gender: String?, type: String?) = Character(1, "n", gender, type, null, null, null, null)

    @Test
    fun tagsAreSplitOnEverySeparatorAndReadBack() {
        // Middle dot, slash, full-width comma, bar and comma all split tags, and empty pieces are
        // dropped.
        assertEquals("一路向北,海边,a,b,c,d", CharacterUi.normalizeTagsForSubmit("一路向北·海边 / a，b|c, ,d"))
        assertEquals("a / b", CharacterUi.formatTags(" a, ,b"))
        assertEquals(CharacterUi.DEFAULT_TAGS, CharacterUi.formatTags(null))
        assertEquals(CharacterUi.DEFAULT_INTRO, CharacterUi.displayIntro("  "))
    }

    @Test
    fun genderWinsOverTypeWhenResolvingTheRole() {
        // Gender is matched regardless of case and decides the role. Type decides only when gender
        // is null.
        assertEquals(CharacterUi.RoleType.FEMALE, CharacterUi.resolveRoleType(character("Female", "boyfriend")))
        assertEquals(CharacterUi.RoleType.MALE, CharacterUi.resolveRoleType(character(null, "boyfriend")))
        assertEquals(CharacterUi.RoleType.NEUTRAL, CharacterUi.resolveRoleType(character("neutral", "Girlfriend")))
    }

    @Test
    fun imageNameComesFromDisplayNameElseLastPathSegment() {
        assertEquals("cat.png", ChatActionUi.resolveImageName(" cat.png ", "content://x/1"))
        // A blank display name falls back to the last segment after a slash or backslash, with the
        // query cut off.
        assertEquals("dog.jpg", ChatActionUi.resolveImageName(" ", "C:\\pics\\dog.jpg?size=2"))
        assertEquals("selected-image", ChatActionUi.resolveImageName(null, "content://x/"))
        assertEquals("[图片] selected-image", ChatActionUi.optimisticImageMessage(" ").content)
    }

    @Test
    fun walletReplacesOnlyTheBalance() {
        val user = User("u", "n", 10, "10.00", null, 1, "INV1")
        assertEquals(user.copy(coins = 3, coinsDecimal = "3.50"), UserBalanceSync.applyWallet(user, WalletData(3, "3.50")))
        // A null wallet leaves the user as it is, and a null user stays null.
        assertEquals(user, UserBalanceSync.applyWallet(user, null as WalletData?))
        assertNull(UserBalanceSync.applyWallet(null, WalletData(3, "3.50")))
    }
}
