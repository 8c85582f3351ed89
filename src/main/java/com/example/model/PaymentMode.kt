/*
 * Lists the payment methods, each keyed by a lowercase id.
 */
package com.example.model

enum class PaymentMode(val id: String) {
    UPI("upi"),
    CASH("cash"),
    CARD("card"),
    NET_BANKING("net_banking");

    companion object {
        /**
         * Matches ignoring case, so "CASH" gives CASH, and any unknown id falls back to UPI.
         */
        fun fromId(id: String): PaymentMode {
            return entries.find { it.id.equals(id, ignoreCase = true) } ?: UPI
        }
    }
}
