/*
 * The rules the jobs rest on: the local voice parser, money formatting, text fallbacks, budget
 * advice bands, reminder times and the id lookups with their fallbacks.
 */
package com.example

import com.example.localization.LanguageManager
import com.example.model.CalendarTask
import com.example.model.ExpenseCategory
import com.example.model.IndianLanguage
import com.example.model.PaymentMode
import com.example.model.SubscriptionTier
import com.example.service.GeminiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest {
    @Test
    fun localParserReadsAmountCategoryModeAndFallsBack() {
        // Devanagari digits are read as 45 and नकद as cash. A clear amount gives high confidence.
        val milk = GeminiService.parseLocally("दूध ४५ नकद", "Hindi")
        assertEquals(45.0, milk.amount, 0.0)
        assertEquals(ExpenseCategory.FOOD, milk.category)
        assertEquals(PaymentMode.CASH, milk.paymentMode)
        assertEquals("Milk / Doodh", milk.title)
        assertEquals("high", milk.parsedConfidence)

        val fuel = GeminiService.parseLocally("petrol bill 500 card", "English")
        assertEquals(ExpenseCategory.TRANSPORT, fuel.category)
        assertEquals(PaymentMode.CARD, fuel.paymentMode)
        assertEquals(500.0, fuel.amount, 0.0)

        // With no number, the amount falls back to 100 at medium confidence, with OTHER and UPI as
        // defaults. The language is echoed as passed.
        val vague = GeminiService.parseLocally("kuch kharcha hua", "Bhojpuri")
        assertEquals(100.0, vague.amount, 0.0)
        assertEquals("medium", vague.parsedConfidence)
        assertEquals(ExpenseCategory.OTHER, vague.category)
        assertEquals(PaymentMode.UPI, vague.paymentMode)
        assertEquals("Bhojpuri", vague.languageDetected)
    }

    @Test
    fun currencyUsesIndianGroupingAndDropsPaise() {
        // Indian grouping keeps the last three digits, then groups by twos. Paise are cut off, not
        // rounded: 999.99 gives ₹999, not ₹1,000. A minus sign follows the symbol.
        assertEquals("₹1,23,45,678", LanguageManager.formatCurrency(12345678.9))
        assertEquals("₹1,000", LanguageManager.formatCurrency(1000.0))
        assertEquals("₹999", LanguageManager.formatCurrency(999.99))
        assertEquals("₹-1,500", LanguageManager.formatCurrency(-1500.0))
    }

    @Test
    fun textFallsBackToHindiThenKeyAndCategoryNames() {
        // A key missing in Tamil falls back to Hindi, and an unknown key returns itself. A custom
        // id shows its given name, or OTHER's name when that name is blank. A built-in id matches
        // regardless of case and ignores the name passed.
        assertEquals(LanguageManager.getString("voice_sample_bhojpuri", IndianLanguage.HINDI),
            LanguageManager.getString("voice_sample_bhojpuri", IndianLanguage.TAMIL))
        assertEquals("unknown_id", LanguageManager.getString("unknown_id", IndianLanguage.ENGLISH))
        assertEquals("Pets", LanguageManager.getCategoryDisplayName("custom_1a2b", "Pets", IndianLanguage.ENGLISH))
        assertEquals(LanguageManager.getCategoryName(ExpenseCategory.OTHER, IndianLanguage.HINDI),
            LanguageManager.getCategoryDisplayName("custom_1a2b", " ", IndianLanguage.HINDI))
        assertEquals(LanguageManager.getCategoryName(ExpenseCategory.FOOD, IndianLanguage.HINDI),
            LanguageManager.getCategoryDisplayName("FOOD", "ignored", IndianLanguage.HINDI))
    }

    @Test
    fun budgetAdviceBandsAreStrict() {
        // The bands: above 90 is a warning, 71 through 90 is moderate, and 70 or less is "Great
        // job".
        assertTrue(LanguageManager.getRegionalBudgetAdvice(91, IndianLanguage.ENGLISH).startsWith("Warning"))
        assertTrue(LanguageManager.getRegionalBudgetAdvice(90, IndianLanguage.ENGLISH).startsWith("Moderate"))
        assertTrue(LanguageManager.getRegionalBudgetAdvice(71, IndianLanguage.ENGLISH).startsWith("Moderate"))
        assertTrue(LanguageManager.getRegionalBudgetAdvice(70, IndianLanguage.ENGLISH).startsWith("Great job"))
    }

    @Test
    fun reminderTimeUsesTwelveHourClock() {
        // Hour 0 maps to 12 AM, 12 to 12 PM and 13 to 01 PM, with the hour zero-padded to two
        // digits.
        fun time(hour: Int, minute: Int) = CalendarTask("t", "t", "", hour, minute).formattedTime
        assertEquals("12:05 AM", time(0, 5))
        assertEquals("12:30 PM", time(12, 30))
        assertEquals("01:00 PM", time(13, 0))
    }

    @Test
    fun idLookupsIgnoreCaseAndFallBack() {
        // Lookups ignore case; unknown ids fall back to BASIC, UPI and OTHER respectively.
        assertEquals(SubscriptionTier.MODERATE, SubscriptionTier.fromId("MODERATE"))
        assertEquals(SubscriptionTier.BASIC, SubscriptionTier.fromId("premium"))
        assertEquals(PaymentMode.CASH, PaymentMode.fromId("CASH"))
        assertEquals(PaymentMode.UPI, PaymentMode.fromId("cheque"))
        assertEquals(ExpenseCategory.OTHER, ExpenseCategory.fromId("groceries"))
    }
}
