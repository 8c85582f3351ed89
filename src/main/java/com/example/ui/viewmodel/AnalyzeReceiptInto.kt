/*
 * Analyzes a receipt bitmap in the selected language's native name and stores the parsed expense
 * or an error in the view model's receipt state.
 */
package com.example.ui.viewmodel

import android.graphics.Bitmap
import com.example.service.GeminiService

internal suspend fun analyzeReceiptInto(viewModel: ExpenseViewModel, bitmap: Bitmap) {
    try {
        val langName = viewModel._selectedLanguage.value.nativeName
        val parsed = GeminiService.analyzeReceipt(bitmap, langName)
        viewModel._receiptState.value = viewModel._receiptState.value.copy(
            isAnalyzing = false,
            parsedResult = parsed
        )
    } catch (e: Exception) {
        // Failure also clears isAnalyzing; a null exception message becomes a fixed fallback text.
        viewModel._receiptState.value = viewModel._receiptState.value.copy(
            isAnalyzing = false,
            errorMessage = e.localizedMessage ?: "Failed to analyze receipt"
        )
    }
}
