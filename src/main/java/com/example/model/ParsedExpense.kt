/*
 * Carries one parsed expense along with its source text and confidence.
 */
package com.example.model

/**
 * All fields have defaults, so ParsedExpense() is a zero-amount FOOD expense paid by UPI.
 */
data class ParsedExpense(
    val title: String = "",
    val amount: Double = 0.0,
    val category: ExpenseCategory = ExpenseCategory.FOOD,
    val paymentMode: PaymentMode = PaymentMode.UPI,
    val notes: String = "",
    val parsedItems: List<String> = emptyList(),
    val rawVoiceText: String = "",
    val parsedConfidence: String = "high",
    val languageDetected: String = ""
)
