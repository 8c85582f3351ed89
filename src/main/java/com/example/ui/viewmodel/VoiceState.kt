/*
 * Immutable voice-entry status: listening and processing flags, recognized text, parsed expense or
 * error.
 */
package com.example.ui.viewmodel

import com.example.model.ParsedExpense

data class VoiceState(
    val isListening: Boolean = false,
    val isProcessing: Boolean = false,
    val spokenText: String = "",
    val parsedResult: ParsedExpense? = null,
    val errorMessage: String? = null
)
