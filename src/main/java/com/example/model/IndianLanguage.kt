/*
 * Enumerates sixteen languages, each with a short code, a native-script name written as Unicode
 * escapes, an English name, a free-text region tag and two flags. isBihari and isPrimary default
 * to false and are set only on the entries that opt in. HINDI and ENGLISH are primary, while
 * BHOJPURI, MAITHILI and MAGAHI are Bihari.
 */
package com.example.model

/**
 * regionTag is a plain string, so nothing checks that entries meant to share a region spell the
 * tag the same way.
 */
enum class IndianLanguage(
    val code: String,
    val nativeName: String,
    val englishName: String,
    val regionTag: String,
    val isBihari: Boolean = false,
    val isPrimary: Boolean = false
) {
    /**
     * Only HINDI and ENGLISH set isPrimary, and both carry the region tag "Primary", so flag and
     * tag agree for these two.
     */
    HINDI(
        code = "hi",
        nativeName = "\u0939\u093f\u0928\u094d\u0926\u0940",
        englishName = "Hindi",
        regionTag = "Primary",
        isPrimary = true
    ),
    /**
     * ENGLISH uses the same text for nativeName and englishName.
     */
    ENGLISH(
        code = "en",
        nativeName = "English",
        englishName = "English",
        regionTag = "Primary",
        isPrimary = true
    ),
    /**
     * The three Bihari entries use three-letter codes (bho, mai, mag) while the others use two, so
     * code length is not fixed.
     */
    BHOJPURI(
        code = "bho",
        nativeName = "\u092d\u094b\u091c\u092a\u0941\u0930\u0940",
        englishName = "Bhojpuri",
        regionTag = "Bihari Regional",
        isBihari = true
    ),
    MAITHILI(
        code = "mai",
        nativeName = "\u092e\u0948\u0925\u093f\u0932\u0940",
        englishName = "Maithili",
        regionTag = "Bihari Regional",
        isBihari = true
    ),
    MAGAHI(
        code = "mag",
        nativeName = "\u092e\u0917\u0939\u0940",
        englishName = "Magahi",
        regionTag = "Bihari Regional",
        isBihari = true
    ),
    BENGALI(
        code = "bn",
        nativeName = "\u09ac\u09be\u0982\u09b2\u09be",
        englishName = "Bengali",
        regionTag = "Eastern"
    ),
    MARATHI(
        code = "mr",
        nativeName = "\u092e\u0930\u093e\u0920\u0940",
        englishName = "Marathi",
        regionTag = "Western"
    ),
    TELUGU(
        code = "te",
        nativeName = "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41",
        englishName = "Telugu",
        regionTag = "Southern"
    ),
    TAMIL(
        code = "ta",
        nativeName = "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd",
        englishName = "Tamil",
        regionTag = "Southern"
    ),
    GUJARATI(
        code = "gu",
        nativeName = "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0",
        englishName = "Gujarati",
        regionTag = "Western"
    ),
    KANNADA(
        code = "kn",
        nativeName = "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1",
        englishName = "Kannada",
        regionTag = "Southern"
    ),
    PUNJABI(
        code = "pa",
        nativeName = "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40",
        englishName = "Punjabi",
        regionTag = "Northern"
    ),
    ODIA(
        code = "or",
        nativeName = "\u0b13\u0b21\u0b3c\u0b3f\u0b06",
        englishName = "Odia",
        regionTag = "Eastern"
    ),
    MALAYALAM(
        code = "ml",
        nativeName = "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02",
        englishName = "Malayalam",
        regionTag = "Southern"
    ),
    URDU(
        code = "ur",
        nativeName = "\u0627\u0631\u062f\u0648",
        englishName = "Urdu",
        regionTag = "Pan-India"
    ),
    /**
     * The last entry may end without a semicolon because no members follow the entries.
     */
    ASSAMESE(
        code = "as",
        nativeName = "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be",
        englishName = "Assamese",
        regionTag = "North-East"
    )
}
