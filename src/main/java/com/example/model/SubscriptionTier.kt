/*
 * Defines three paid plans, each fixing its price, trial length, monthly expense ceiling and
 * feature text. A tier is stored by its id and restored through fromId, which falls back to BASIC.
 * Display strings such as priceFormatted and freePeriodText are written by hand next to the
 * numeric fields, so changing a price or trial means editing both.
 */
package com.example.model

enum class SubscriptionTier(
    val id: String,
    val displayName: String,
    val monthlyPrice: Double,
    val priceFormatted: String,
    val customerExpenseLimitText: String,
    val freePeriodText: String,
    val trialDays: Int,
    val maxMonthlyExpense: Double,
    val isPopular: Boolean = false,
    val features: List<String>
) {
    /**
     * Numeric trialDays and the displayed freePeriodText are kept in step by hand, here 30 and "1
     * month".
     */
    BASIC(
        id = "basic",
        displayName = "Basic",
        monthlyPrice = 500.0,
        priceFormatted = "₹500 / month",
        customerExpenseLimitText = "Under ₹1 lakh/month",
        freePeriodText = "1 month",
        trialDays = 30,
        maxMonthlyExpense = 100000.0,
        isPopular = false,
        features = listOf(
            "Expense tracking under ₹1 Lakh/month",
            "1 Month full free trial",
            "Daily Google Calendar reminder sync",
            "Receipt scanning & Gemini OCR",
            "Voice entry in Hindi, English, Bhojpuri, Maithili, Magahi",
            "Budget analytics & category breakdown"
        )
    ),
    /**
     * This is the only entry with isPopular set to true.
     */
    MODERATE(
        id = "moderate",
        displayName = "Moderate",
        monthlyPrice = 1000.0,
        priceFormatted = "₹1,000 / month",
        customerExpenseLimitText = "Above ₹1 lakh to ₹2 lakh per month",
        freePeriodText = "15 days",
        trialDays = 15,
        maxMonthlyExpense = 200000.0,
        isPopular = true,
        features = listOf(
            "Expense tracking from ₹1 Lakh to ₹2 Lakhs/month",
            "15-day free trial",
            "Advanced Google Calendar task & recurring bill sync",
            "Unlimited Gemini OCR receipt scanning",
            "Kharach Saathi AI Advisor with live Google Search",
            "Customizable categories & recurring automation",
            "Export reports to PDF & Excel"
        )
    ),
    /**
     * Double.MAX_VALUE works as no ceiling, since any finite monthly total stays at or below it.
     */
    EXPERT(
        id = "expert",
        displayName = "Expert",
        monthlyPrice = 5000.0,
        priceFormatted = "₹5,000 / month",
        customerExpenseLimitText = "Above 02 lakh",
        freePeriodText = "7-day trial",
        trialDays = 7,
        maxMonthlyExpense = Double.MAX_VALUE,
        isPopular = false,
        features = listOf(
            "Unlimited customer expense tracking (Above ₹2 Lakhs)",
            "7-day expert trial",
            "Full Google Calendar automated multi-task schedules",
            "Priority Gemini 2.5 AI financial forecasting",
            "Multi-device cloud sync with zero latency",
            "Dedicated Sampleworks audit reports & advisory",
            "24/7 VIP priority customer support"
        )
    );

    companion object {
        /**
         * An unrecognised id such as "premium" yields BASIC instead of throwing.
         */
        fun fromId(id: String): SubscriptionTier {
            return entries.find { it.id.equals(id, ignoreCase = true) } ?: BASIC
        }

        /**
         * These text constants belong to the enum type as a whole, not to any single tier.
         */
        const val DRAFT_NOTICE = "DRAFT FOR COMPANY REVIEW"
        const val COMPANY_NAME = "SAMPLEWORKS LEDGER CORP"
    }
}
