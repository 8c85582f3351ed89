/*
 * Holds the receipt screen's analyzing flag, chosen image, parsed expense and error, all empty by
 * default.
 */
package com.example.ui.viewmodel

import android.graphics.Bitmap
import com.example.model.ParsedExpense

data class ReceiptState(
    val isAnalyzing: Boolean = false,
    val selectedBitmap: Bitmap? = null,
    val parsedResult: ParsedExpense? = null,
    val errorMessage: String? = null
)
