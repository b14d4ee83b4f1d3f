/*
 * Derives a display name for a picked image and builds a user ChatMessage whose content is the
 * image prefix followed by that name.
 */
package com.meldavik.app.ui

import com.meldavik.app.data.model.ChatMessage

object ChatActionUi {
    private const val IMAGE_PREFIX = "[图片]"
    private const val DEFAULT_IMAGE_NAME = "selected-image"

    fun resolveImageName(displayName: String?, fallbackPath: String?): String {
        // A non-blank display name wins; otherwise "C:\dir\b.png?x=1" yields "b.png", and an empty
        // result becomes DEFAULT_IMAGE_NAME.
        displayName?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

        // Use the last path segment of the fallback, without any query part
        return fallbackPath
            ?.trim()
            .orEmpty()
            .substringBefore('?')
            .replace('\\', '/')
            .substringAfterLast('/')
            .trim()
            .ifEmpty { DEFAULT_IMAGE_NAME }
    }

    fun optimisticImageMessage(imageName: String): ChatMessage {
        val safeName = imageName.trim().ifEmpty { DEFAULT_IMAGE_NAME }
        return ChatMessage(
            role = "user",
            content = "$IMAGE_PREFIX $safeName"
        )
    }
}
