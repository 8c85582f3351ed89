/*
 * Holds one chat turn; unless given, its id is a fresh random UUID and its timestamp the
 * construction time in epoch milliseconds.
 */
package com.example.model

import java.util.UUID

data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val text: String,
    val isUser: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val searchQueries: List<String> = emptyList(),
    val citations: List<SearchCitation> = emptyList(),
    val isVoiceResponse: Boolean = false
)
