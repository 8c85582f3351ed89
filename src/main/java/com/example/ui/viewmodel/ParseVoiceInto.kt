/*
 * Parses spoken text into an expense in the selected language's native name and stores the result
 * or an error in the voice state.
 */
package com.example.ui.viewmodel

import com.example.service.GeminiService

internal suspend fun parseVoiceInto(viewModel: ExpenseViewModel, text: String) {
    try {
        val langName = viewModel._selectedLanguage.value.nativeName
        val parsed = GeminiService.parseVoiceExpense(text, langName)
        viewModel._voiceState.value = viewModel._voiceState.value.copy(
            isProcessing = false,
            parsedResult = parsed
        )
    } catch (e: Exception) {
        // Failure also clears isProcessing; a null exception message becomes a fixed fallback
        // text.
        viewModel._voiceState.value = viewModel._voiceState.value.copy(
            isProcessing = false,
            errorMessage = e.localizedMessage ?: "Failed to parse voice command"
        )
    }
}
