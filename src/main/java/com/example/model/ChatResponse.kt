/*
 * Carries reply text, with search queries and citations that are empty by default.
 */
package com.example.model

data class ChatResponse(
    val text: String,
    val searchQueriesUsed: List<String> = emptyList(),
    val citations: List<SearchCitation> = emptyList()
)
