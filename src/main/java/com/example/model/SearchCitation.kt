/*
 * Pairs a search source's title with its URL.
 */
package com.example.model

data class SearchCitation(
    val title: String,
    val url: String
)
