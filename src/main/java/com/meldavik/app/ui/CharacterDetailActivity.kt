/*
 * Shows one character's details from a Parcelable passed in the launching Intent and lets the user
 * start a chat with it. The role type is resolved once from the character and drives three
 * parallel choices: the badge label, the badge background and the hero card background. Tapping
 * the start button hands the same character object on to ChatActivity under the same extra key.
 */
package com.meldavik.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldavik.app.R
import com.meldavik.app.data.model.Character
import com.meldavik.app.databinding.ActivityCharacterDetailBinding

class CharacterDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCharacterDetailBinding
    private lateinit var character: Character

    companion object {
        const val EXTRA_CHARACTER = "extra_character"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharacterDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the extra, the screen closes and onCreate returns before any view is filled or
        // listener is set, so the lateinit character is never read unset.
        character = intent.getParcelableExtra(EXTRA_CHARACTER) ?: run {
            finish()
            return
        }

        binding.toolbar.title = character.name
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val type = CharacterUi.resolveRoleType(character)
        binding.tvName.text = character.name
        binding.tvIntro.text = CharacterUi.displayIntro(character.intro)
        binding.tvTags.text = CharacterUi.formatTags(character.tags)
        // Null or blank text falls back to a string resource, and the persona on the next line
        // follows the same rule.
        binding.tvOpeningLine.text = character.openingLine.orEmpty().ifBlank { getString(R.string.label_chat_status_ready) }
        binding.tvPersona.text = character.persona.orEmpty().ifBlank { getString(R.string.label_chat_intro_fallback) }
        // Each when over RoleType is an expression with no else branch, so adding a role type will
        // not compile until all three mappings here are updated.
        binding.tvBadge.text = when (type) {
            CharacterUi.RoleType.FEMALE -> getString(R.string.label_role_female)
            CharacterUi.RoleType.MALE -> getString(R.string.label_role_male)
            CharacterUi.RoleType.NEUTRAL -> getString(R.string.label_role_neutral)
        }
        binding.tvBadge.setBackgroundResource(
            when (type) {
                CharacterUi.RoleType.FEMALE -> R.drawable.bg_badge_female
                CharacterUi.RoleType.MALE -> R.drawable.bg_badge_male
                CharacterUi.RoleType.NEUTRAL -> R.drawable.bg_badge_neutral
            }
        )
        binding.heroCard.setBackgroundResource(
            when (type) {
                CharacterUi.RoleType.FEMALE -> R.drawable.bg_card_girlfriend
                CharacterUi.RoleType.MALE -> R.drawable.bg_card_boyfriend
                CharacterUi.RoleType.NEUTRAL -> R.drawable.bg_card_neutral
            }
        )

        binding.btnStartChat.setOnClickListener {
            startActivity(Intent(this, ChatActivity::class.java).putExtra(EXTRA_CHARACTER, character))
        }
    }
}
