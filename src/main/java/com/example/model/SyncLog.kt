/*
 * Records one sync attempt's time, record count, payload hash and outcome.
 */
package com.example.model

data class SyncLog(
    val timestamp: Long,
    val recordCount: Int,
    val encryptedPayloadHash: String,
    val isSuccess: Boolean,
    val message: String
)
