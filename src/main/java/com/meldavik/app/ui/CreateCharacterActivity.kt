/*
 * Screen where the user creates a character by hand or asks the repository to generate a profile
 * from free-text notes and the chosen boyfriend or girlfriend type. Generating fills the form
 * fields; saving validates name and persona, normalizes tags, derives gender from the type and
 * sends everything to the repository, finishing with RESULT_OK on success. Each action disables
 * its own button while its coroutine runs and re-enables it after either success or error.
 */
package com.meldavik.app.ui

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.CharacterProfile
import com.meldavik.app.databinding.ActivityCreateCharacterBinding

import kotlinx.coroutines.launch

class CreateCharacterActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCreateCharacterBinding
    private lateinit var repository: AppRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateCharacterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = AppRepository(SessionManager(this))

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnGenerate.setOnClickListener { generateProfile() }
        binding.btnSave.setOnClickListener { saveCharacter() }
    }

    private fun generateProfile() {
        setGenerating(true)
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed; the
        // button stays disabled until the result arrives.
        lifecycleScope.launch {
            val notes = binding.etNotes.text?.toString()?.trim().orEmpty()
            when (val result = repository.generateCharacterProfile(selectedType(), notes)) {
                is AppResult.Success -> fillProfile(result.data)
                is AppResult.Error -> toast(result.message)
            }
            setGenerating(false)
        }
    }

    private fun fillProfile(profile: CharacterProfile) {
        binding.etName.setText(profile.name)
        binding.etIntro.setText(profile.intro)
        binding.etPersona.setText(profile.persona)
        binding.etOpeningLine.setText(profile.openingLine)
        binding.etTags.setText(profile.tags)
        // Any type other than "boyfriend", including unknown values, selects the girlfriend
        // button.
        if (profile.type == "boyfriend") {
            binding.rbBoyfriend.isChecked = true
        } else {
            binding.rbGirlfriend.isChecked = true
        }
    }

    private fun saveCharacter() {
        val name = binding.etName.text?.toString()?.trim().orEmpty()
        val intro = binding.etIntro.text?.toString()?.trim().orEmpty()
        val persona = binding.etPersona.text?.toString()?.trim().orEmpty()
        val openingLine = binding.etOpeningLine.text?.toString()?.trim().orEmpty()
        // Tags are normalized before validation, so input like "a / b" is submitted as "a,b".
        val tags = CharacterUi.normalizeTagsForSubmit(binding.etTags.text?.toString()?.trim().orEmpty())
        // Validation runs before setSaving, so a rejected form leaves the save button enabled and
        // nothing is sent.
        if (name.isBlank()) {
            toast(getString(R.string.error_character_name_required))
            return
        }
        if (persona.isBlank()) {
            toast(getString(R.string.error_character_persona_required))
            return
        }

        setSaving(true)
        lifecycleScope.launch {
            val type = selectedType()
            // Gender comes only from the radio choice: "boyfriend" gives "male" and everything
            // else gives "female", which resolveRoleType reads back consistently.
            val gender = if (type == "boyfriend") "male" else "female"
            when (val result = repository.createCharacter(
                name = name,
                gender = gender,
                intro = intro,
                persona = persona,
                openingLine = openingLine,
                tags = tags,
                type = type,
                isPublic = binding.cbPublic.isChecked
            )) {
                is AppResult.Success -> {
                    toast(getString(R.string.toast_character_saved))
                    // RESULT_OK tells the caller a character was created; setSaving(false) below
                    // still runs on the finishing activity's views.
                    setResult(RESULT_OK)
                    finish()
                }
                is AppResult.Error -> toast(result.message)
            }
            setSaving(false)
        }
    }

    private fun selectedType(): String {
        return if (binding.rbBoyfriend.isChecked) "boyfriend" else "girlfriend"
    }

    /**
     * Disabling the button while loading blocks a second generate request until the first one
     * returns.
     */
    private fun setGenerating(loading: Boolean) {
        binding.btnGenerate.isEnabled = !loading
        binding.btnGenerate.text = getString(if (loading) R.string.loading else R.string.action_generate_profile)
    }

    private fun setSaving(loading: Boolean) {
        binding.btnSave.isEnabled = !loading
        binding.btnSave.text = getString(if (loading) R.string.loading else R.string.action_save_character)
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
