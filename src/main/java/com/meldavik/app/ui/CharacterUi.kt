/*
 * Maps character records to display values: a role bucket from gender or type, an intro with a
 * fallback, and tags converted between the stored comma-separated form and a slash-separated
 * display form.
 */
package com.meldavik.app.ui

import com.meldavik.app.data.model.Character

object CharacterUi {
    const val DEFAULT_TAGS = "陪伴 / 温柔 / 治愈"
    const val DEFAULT_INTRO = "会认真接住你的每一句话"

    enum class RoleType {
        FEMALE,
        MALE,
        NEUTRAL
    }

    fun resolveRoleType(character: Character): RoleType {
        return when {
            // Gender and type are tested together per branch, so gender "male" with type
            // "girlfriend" still matches here first and yields FEMALE.
            character.gender.equals("female", ignoreCase = true) || character.type == "girlfriend" -> RoleType.FEMALE
            character.gender.equals("male", ignoreCase = true) || character.type == "boyfriend" -> RoleType.MALE
            else -> RoleType.NEUTRAL
        }
    }

    fun displayIntro(intro: String?): String {
        val trimmed = intro?.trim().orEmpty()
        return trimmed.ifBlank { DEFAULT_INTRO }
    }

    fun formatTags(tags: String?): String {
        return tags.orEmpty()
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(" / ")
            .ifBlank { DEFAULT_TAGS }
    }

    /**
     * Accepts several separators, so "a / b，c" becomes "a,b,c", the comma form formatTags splits.
     */
    fun normalizeTagsForSubmit(tags: String): String {
        return tags.split("/", "，", ",", "|", "·")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(",")
    }
}
