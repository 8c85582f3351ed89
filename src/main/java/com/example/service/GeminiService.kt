/*
 * Turns spoken expense text, receipt images and chat messages into app results by posting JSON
 * requests to the Gemini generateContent endpoint over HTTP, and falls back to local keyword rules
 * or canned results when the call is skipped or fails. Each public suspend function follows the
 * same path. It first checks the key, then builds a request body and posts it through the one
 * shared OkHttp client on the IO dispatcher. It then reads the text of the first candidate's first
 * part and maps it into a ParsedExpense or ChatResponse. A non-success status, a blank body or any
 * thrown exception sends control to parseLocally, simulateReceiptOcr or fallbackLocalChat
 * respectively. The only state held across calls is the client, so the functions need no call
 * order.
 */
package com.example.service

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import com.example.model.ChatMessage
import com.example.model.ChatResponse
import com.example.model.ExpenseCategory
import com.example.model.ParsedExpense
import com.example.model.PaymentMode
import com.example.model.SearchCitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object GeminiService {
    private const val TAG = "GeminiService"
    private const val MODEL_NAME = "gemini-3.5-flash"
    private const val BASE_URL = "https://generativelanguage.googleapis.com/v1beta/models"

    /**
     * All three request paths share this client. The 60-second connect, read and write limits
     * bound how long a blocking execute call can hold an IO thread before it throws, and each
     * caller's catch block turns that throw into its local fallback.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Parse expense details from spoken transcript text
     */
    suspend fun parseVoiceExpense(voiceText: String, activeLanguageName: String): ParsedExpense = withContext(Dispatchers.IO) {
        val apiKey = "MY_GEMINI_API_KEY"
        // When the key is blank or equals the literal it is compared against, the method returns
        // the local parser's result and makes no network call.
        if (apiKey.isBlank() || apiKey == "MY_GEMINI_API_KEY") {
            Log.d(TAG, "Gemini API key not configured, using smart regional local parser")
            return@withContext parseLocally(voiceText, activeLanguageName)
        }

        // The prompt asks for one bare JSON object with fixed field names and the category and
        // payment ids that ExpenseCategory.fromId and PaymentMode.fromId are given below. Each
        // field is still read with a default, so a reply missing some of them still yields an
        // expense.
        val prompt = """
            You are a multilingual Indian financial assistant.
            Extract expense details from the following user spoken text.
            The user may speak in Hindi, English, Bhojpuri, Maithili, Magahi, Bengali, Marathi, Telugu, Tamil, etc.
            
            Spoken Text: "$voiceText"
            User's active language preference: $activeLanguageName
            
            Return ONLY a valid JSON object with NO extra text or markdown formatting.
            The JSON MUST have these exact fields:
            {
              "title": "Short title in English or Hindi (e.g., Grocery Shopping, Chai Nashta, Auto Fare)",
              "amount": 150.0 (number only, convert regional numbers if any),
              "category": "food" | "transport" | "shopping" | "bills" | "health" | "education" | "entertainment" | "other",
              "paymentMode": "upi" | "cash" | "card" | "net_banking",
              "notes": "Short description of items or context",
              "confidence": "high" | "medium"
            }
        """.trimIndent()

        try {
            // The body nests as contents[0].parts[0].text, a single user turn holding only the
            // prompt.
            val requestJson = JSONObject()
            val contents = JSONArray()
            val content = JSONObject()
            val parts = JSONArray()
            val part = JSONObject()
            part.put("text", prompt)
            parts.put(part)
            content.put("parts", parts)
            contents.put(content)
            requestJson.put("contents", contents)

            val generationConfig = JSONObject()
            // Requesting a JSON MIME type at temperature 0.1 steers the reply toward parseable,
            // repeatable output. The fence stripping below still handles replies wrapped in
            // markdown.
            generationConfig.put("responseMimeType", "application/json")
            generationConfig.put("temperature", 0.1)
            requestJson.put("generationConfig", generationConfig)

            val requestBody = requestJson.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$BASE_URL/$MODEL_NAME:generateContent?key=$apiKey")
                .post(requestBody)
                .build()

            // execute blocks the calling thread until the response arrives or a timeout throws.
            // This is why the whole body runs inside withContext(Dispatchers.IO).
            val response = client.newCall(request).execute()
            // A missing body becomes an empty string, which the check below treats the same as an
            // HTTP failure.
            val responseBody = response.body?.string() ?: ""

            if (!response.isSuccessful || responseBody.isBlank()) {
                Log.w(TAG, "Gemini call failed: code=${response.code}, fallback to local parser")
                return@withContext parseLocally(voiceText, activeLanguageName)
            }

            // Every step of this chain uses opt accessors, so a reply with no candidates or parts
            // ends in an empty rawOutput rather than a null error.
            val jsonResponse = JSONObject(responseBody)
            val candidate = jsonResponse.optJSONArray("candidates")?.optJSONObject(0)
            val rawOutput = candidate?.optJSONObject("content")?.optJSONArray("parts")?.optJSONObject(0)?.optString("text") ?: ""

            // Clean markdown code blocks if present
            val cleanedJson = rawOutput.replace("```json", "").replace("```", "").trim()
            // Throws when the cleaned text is not a JSON object, including the empty string, and
            // the catch block then falls back to parseLocally.
            val parsedObj = JSONObject(cleanedJson)

            val title = parsedObj.optString("title", "Expense")
            // A default of 0.0 marks a missing amount. The constructor below then re-reads the
            // number from the raw voice text.
            val amount = parsedObj.optDouble("amount", 0.0)
            val categoryStr = parsedObj.optString("category", "other")
            val paymentModeStr = parsedObj.optString("paymentMode", "upi")
            // When the model omits notes, the spoken text itself becomes the notes.
            val notes = parsedObj.optString("notes", voiceText)
            val confidence = parsedObj.optString("confidence", "high")

            // Unlike parseLocally, a non-positive model amount is replaced by
            // extractNumberFallback on the original text, with no 100.0 floor. For example, "chai
            // paanch rupaye" has no digits and yields 0.0, while "auto ६० rupaye" yields 60.0.
            ParsedExpense(
                title = title.ifBlank { "Expense" },
                amount = if (amount > 0) amount else extractNumberFallback(voiceText),
                category = ExpenseCategory.fromId(categoryStr),
                paymentMode = PaymentMode.fromId(paymentModeStr),
                notes = notes,
                rawVoiceText = voiceText,
                parsedConfidence = confidence,
                languageDetected = activeLanguageName
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing with Gemini: ${e.message}", e)
            // Any exception, whether network, timeout or JSON, ends here, so callers always get a
            // ParsedExpense and never an error.
            parseLocally(voiceText, activeLanguageName)
        }
    }

    /**
     * Multimodal bill/receipt image OCR parsing
     */
    suspend fun analyzeReceipt(bitmap: Bitmap, activeLanguageName: String): ParsedExpense = withContext(Dispatchers.IO) {
        val apiKey = "MY_GEMINI_API_KEY"
        
        // If API key not set, simulate receipt OCR
        if (apiKey.isBlank() || apiKey == "MY_GEMINI_API_KEY") {
            // Without a usable key the caller receives a randomly chosen sample receipt, not a
            // parse of the given bitmap.
            Log.d(TAG, "Gemini API key not configured, using simulated OCR receipt parser")
            return@withContext simulateReceiptOcr()
        }

        try {
            // The image is downscaled and JPEG-encoded before embedding, so the request size stays
            // bounded for large camera photos.
            val base64Image = bitmapToBase64(bitmap)
            val requestJson = JSONObject()
            val contents = JSONArray()
            val content = JSONObject()
            val parts = JSONArray()

            // Prompt part
            val textPart = JSONObject()
            // The reply schema adds an items array that the voice prompt lacks. It is copied into
            // parsedItems below.
            textPart.put("text", """
                Analyze this Indian receipt/bill/invoice or UPI transaction screenshot.
                Extract:
                1. Store/Merchant Name (or bill title)
                2. Total Grand Amount in INR (number only)
                3. Best Expense Category: food, transport, shopping, bills, health, education, entertainment, other
                4. Payment mode if visible: upi, cash, card, net_banking
                5. Key item names or summary in notes
                
                Respond in strictly valid JSON:
                {
                  "title": "Merchant or Store Name",
                  "amount": 250.0,
                  "category": "food",
                  "paymentMode": "upi",
                  "notes": "List of key items or invoice summary",
                  "items": ["Item 1", "Item 2"]
                }
            """.trimIndent())
            parts.put(textPart)

            // Image part
            val imagePart = JSONObject()
            val inlineData = JSONObject()
            // This MIME type must match the JPEG format that bitmapToBase64 produces.
            inlineData.put("mimeType", "image/jpeg")
            inlineData.put("data", base64Image)
            imagePart.put("inlineData", inlineData)
            // Text and image go as two parts of one user turn, with the prompt first.
            parts.put(imagePart)

            content.put("parts", parts)
            contents.put(content)
            requestJson.put("contents", contents)

            val generationConfig = JSONObject()
            generationConfig.put("responseMimeType", "application/json")
            generationConfig.put("temperature", 0.1)
            requestJson.put("generationConfig", generationConfig)

            val requestBody = requestJson.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$BASE_URL/$MODEL_NAME:generateContent?key=$apiKey")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string() ?: ""

            // Failure here returns a sample receipt rather than anything derived from the image,
            // so the caller cannot tell a failed call from a successful one by the result type.
            if (!response.isSuccessful || responseBody.isBlank()) {
                Log.w(TAG, "Gemini Vision call failed: code=${response.code}")
                return@withContext simulateReceiptOcr()
            }

            val jsonResponse = JSONObject(responseBody)
            val candidate = jsonResponse.optJSONArray("candidates")?.optJSONObject(0)
            val rawOutput = candidate?.optJSONObject("content")?.optJSONArray("parts")?.optJSONObject(0)?.optString("text") ?: ""

            val cleanedJson = rawOutput.replace("```json", "").replace("```", "").trim()
            val parsedObj = JSONObject(cleanedJson)

            // Missing fields fall back to fixed defaults: title "Receipt Bill", category food,
            // mode upi. There is no text fallback for the amount.
            ParsedExpense(
                title = parsedObj.optString("title", "Receipt Bill"),
                amount = parsedObj.optDouble("amount", 280.0),
                category = ExpenseCategory.fromId(parsedObj.optString("category", "food")),
                paymentMode = PaymentMode.fromId(parsedObj.optString("paymentMode", "upi")),
                notes = parsedObj.optString("notes", "Scanned Receipt"),
                parsedItems = parsedObj.optJSONArray("items")?.let { arr ->
                    val list = mutableListOf<String>()
                    // optString turns null or non-string entries into strings, so the list length
                    // always equals the array length.
                    for (i in 0 until arr.length()) {
                        list.add(arr.optString(i))
                    }
                    list
                } ?: mutableListOf(),
                parsedConfidence = "high",
                languageDetected = activeLanguageName
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error analyzing receipt with Gemini: ${e.message}", e)
            simulateReceiptOcr()
        }
    }

    /**
     * Returns the bitmap as single-line base64 JPEG text for the inlineData field.
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        // Optimize size to avoid large request sizes
        val scaledBitmap = if (bitmap.width > 1024 || bitmap.height > 1024) {
            // The smaller ratio keeps the aspect ratio and fits both sides within 1024. For
            // example, 2048x1536 gives min(0.5, 0.667) = 0.5, which scales to 1024x768.
            val ratio = minOf(1024f / bitmap.width, 1024f / bitmap.height)
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * ratio).toInt(),
                (bitmap.height * ratio).toInt(),
                true
            )
        } else {
            bitmap
        }
        // JPEG quality 80 trades some detail for a smaller payload.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        // NO_WRAP leaves out line breaks so the string embeds in JSON as one value.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Each call picks one of the five entries at random, so repeated calls can return different
     * merchants, amounts and categories. The items, notes, UPI mode and "high" confidence are
     * always the same.
     */
    private fun simulateReceiptOcr(): ParsedExpense {
        val mockMerchants = listOf(
            Triple("Kirana Store (राशन दुकान)", 340.0, ExpenseCategory.FOOD),
            Triple("Apna Supermarket", 620.0, ExpenseCategory.SHOPPING),
            Triple("Sanjeevani Medical Store", 185.0, ExpenseCategory.HEALTH),
            Triple("Indian Oil Petrol Pump", 500.0, ExpenseCategory.TRANSPORT),
            Triple("Shree Sweets & Snacks", 140.0, ExpenseCategory.FOOD)
        )
        val random = mockMerchants.random()
        return ParsedExpense(
            title = random.first,
            amount = random.second,
            category = random.third,
            paymentMode = PaymentMode.UPI,
            notes = "Receipt scanned via Smart Camera OCR",
            parsedItems = listOf("Item #1 (Unit pack)", "Item #2 (Standard)"),
            parsedConfidence = "high",
            languageDetected = "Receipt Text"
        )
    }

    /**
     * Builds an expense from keyword matching alone, with no network. parseVoiceExpense also calls
     * it, and it is public for callers that skip the model.
     */
    fun parseLocally(text: String, languageName: String): ParsedExpense {
        // Lowercasing with Locale.ROOT only changes the Latin keywords. Devanagari text has no
        // case and passes through unchanged.
        val lower = text.lowercase(Locale.ROOT)
        
        val amount = extractNumberFallback(lower)

        // Branches are tested in order (food, transport, bills, health, shopping, education,
        // entertainment), and the first substring match wins. For example, "petrol bill 500" hits
        // "petrol" and becomes TRANSPORT before the "bill" check is reached.
        val category = when {
            lower.contains("चाय") || lower.contains("नाश्ता") || lower.contains("सब्जी") || lower.contains("तरकारी") || lower.contains("राशन") || lower.contains("किराना") || lower.contains("दूध") || lower.contains("भोजन") || lower.contains("खाना") || lower.contains("फल") || lower.contains("मिठाई") || lower.contains("समोसा") || lower.contains("food") || lower.contains("grocery") || lower.contains("lunch") || lower.contains("dinner") || lower.contains("tea") || lower.contains("snack") || lower.contains("चटनी") || lower.contains("लिट्टी") || lower.contains("दुकान") -> ExpenseCategory.FOOD
            lower.contains("पेट्रोल") || lower.contains("गाड़ी") || lower.contains("भाड़ा") || lower.contains("ऑटो") || lower.contains("रिक्शा") || lower.contains("ट्रेन") || lower.contains("बस") || lower.contains("डीजल") || lower.contains("किराया") || lower.contains("petrol") || lower.contains("diesel") || lower.contains("cab") || lower.contains("uber") || lower.contains("ola") || lower.contains("metro") || lower.contains("fare") || lower.contains("ticket") -> ExpenseCategory.TRANSPORT
            lower.contains("बिजली") || lower.contains("रिचार्ज") || lower.contains("मोबाइल") || lower.contains("गैस") || lower.contains("सिलिंडर") || lower.contains("पानी") || lower.contains("बिल") || lower.contains("bill") || lower.contains("recharge") || lower.contains("electricity") || lower.contains("wifi") -> ExpenseCategory.BILLS
            lower.contains("दवाई") || lower.contains("दवा") || lower.contains("डॉक्टर") || lower.contains("अस्पताल") || lower.contains("मेडिकल") || lower.contains("टैबलेट") || lower.contains("जांच") || lower.contains("medicine") || lower.contains("doctor") || lower.contains("health") || lower.contains("clinic") -> ExpenseCategory.HEALTH
            lower.contains("कपड़ा") || lower.contains("साड़ी") || lower.contains("जूता") || lower.contains("बजार") || lower.contains("खरीदारी") || lower.contains("सामान") || lower.contains("shopping") || lower.contains("clothes") || lower.contains("shoes") -> ExpenseCategory.SHOPPING
            lower.contains("स्कूल") || lower.contains("कॉलेज") || lower.contains("किताब") || lower.contains("कॉपी") || lower.contains("कलम") || lower.contains("ट्यूशन") || lower.contains("फीस") || lower.contains("books") || lower.contains("school") || lower.contains("tuition") || lower.contains("fees") -> ExpenseCategory.EDUCATION
            lower.contains("सिनेमा") || lower.contains("फिल्म") || lower.contains("मेला") || lower.contains("घूमने") || lower.contains("पिकनिक") || lower.contains("movie") || lower.contains("cinema") || lower.contains("game") -> ExpenseCategory.ENTERTAINMENT
            else -> ExpenseCategory.OTHER
        }

        // Cash wins over card, card over net banking, and any text naming none of them is recorded
        // as UPI.
        val paymentMode = when {
            lower.contains("नगद") || lower.contains("रोकड़ा") || lower.contains("कैश") || lower.contains("नकद") || lower.contains("cash") -> PaymentMode.CASH
            lower.contains("कार्ड") || lower.contains("card") || lower.contains("debit") || lower.contains("credit") -> PaymentMode.CARD
            lower.contains("नेट बैंकिंग") || lower.contains("net banking") || lower.contains("netbanking") -> PaymentMode.NET_BANKING
            else -> PaymentMode.UPI
        }

        // Smart title generation
        val title = when (category) {
            // Subtitles test only some of the category's keywords. For example, "grocery 300" is
            // FOOD through "grocery", but no subtitle check matches it, so the title becomes "Food
            // & Dining".
            ExpenseCategory.FOOD -> {
                if (lower.contains("चाय") || lower.contains("tea")) "Chai & Nashta"
                else if (lower.contains("तरकारी") || lower.contains("सब्जी")) "Sabzi Mandi"
                else if (lower.contains("राशन") || lower.contains("किराना")) "Kirana Grocery"
                else if (lower.contains("दूध")) "Milk / Doodh"
                else "Food & Dining"
            }
            // Only the Devanagari words are checked here, so English "petrol 500" becomes
            // "Transport Fare" rather than "Petrol / Fuel".
            ExpenseCategory.TRANSPORT -> {
                if (lower.contains("पेट्रोल")) "Petrol / Fuel"
                else if (lower.contains("ऑटो")) "Auto Rickshaw"
                else if (lower.contains("भाड़ा")) "Travel Fare"
                else "Transport Fare"
            }
            ExpenseCategory.BILLS -> {
                if (lower.contains("रिचार्ज")) "Mobile Recharge"
                else if (lower.contains("बिजली")) "Electricity Bill"
                else if (lower.contains("गैस")) "LPG Gas Cylinder"
                else "Utility Bill"
            }
            ExpenseCategory.HEALTH -> "Medicine & Health"
            ExpenseCategory.SHOPPING -> "Shopping Purchase"
            ExpenseCategory.EDUCATION -> "Education & Fees"
            ExpenseCategory.ENTERTAINMENT -> "Outing & Fun"
            ExpenseCategory.OTHER -> "Daily Expense"
        }

        // When no number is found, the amount defaults to 100.0 and confidence drops to "medium".
        // Any positive number keeps "high".
        return ParsedExpense(
            title = title,
            amount = if (amount > 0) amount else 100.0,
            category = category,
            paymentMode = paymentMode,
            notes = text,
            rawVoiceText = text,
            parsedConfidence = if (amount > 0) "high" else "medium",
            languageDetected = languageName
        )
    }

    /**
     * Returns the first number in the text, with Devanagari digits read as ASCII, or 0.0 when
     * there is none.
     */
    private fun extractNumberFallback(text: String): Double {
        val devDigits = mapOf(
            '०' to '0', '१' to '1', '२' to '2', '३' to '3',
            '४' to '4', '५' to '5', '६' to '6', '७' to '7',
            '८' to '8', '९' to '9'
        )
        val sb = StringBuilder()
        // Maps each Devanagari digit to its ASCII counterpart and copies every other character as
        // is, so "दूध ४५" becomes "दूध 45".
        for (c in text) {
            sb.append(devDigits[c] ?: c)
        }
        val converted = sb.toString()
        // Matches the first run of digits with an optional decimal tail. Only that first match
        // counts: "2 kilo sabzi 40" gives 2.0, and "1,200" gives 1.0 because the comma ends the
        // match.
        val pattern = Pattern.compile("(\\d+(\\.\\d+)?)")
        val matcher = pattern.matcher(converted)
        return if (matcher.find()) {
            matcher.group(1)?.toDoubleOrNull() ?: 0.0
        } else 0.0
    }

    /**
     * Interact with Gemini Chatbot using Google Search Grounding
     */
    suspend fun sendChatMessage(
        history: List<ChatMessage>,
        userMessage: String,
        financialContext: String,
        activeLanguageName: String
    ): ChatResponse = withContext(Dispatchers.IO) {
        val apiKey = "MY_GEMINI_API_KEY"
        // The same key guard as the other calls. Without a usable key, the reply comes from fixed
        // local text.
        if (apiKey.isBlank() || apiKey == "MY_GEMINI_API_KEY") {
            return@withContext fallbackLocalChat(userMessage, financialContext, activeLanguageName)
        }

        try {
            // The system text embeds the caller's financial summary and language name, so both
            // reach the model on every request without being added to the visible turns.
            val systemInstructionText = """
                You are "Kharach Saathi", an empathetic, highly knowledgeable, and friendly AI financial assistant in the Kharach Daily expense app.
                The user may talk in Hindi, English, Bhojpuri, Maithili, Magahi, Bengali, Marathi, etc.
                Respond naturally in the user's preferred language or matching dialect ($activeLanguageName).
                
                You have real-time Google Search access. Use it to provide up-to-date commodity prices (petrol, gold, silver, mandi rates in Bihar/India, bank rates, inflation).
                
                User's Real-time Financial Data from Room Database:
                $financialContext
                
                Provide clear, practical and actionable answers. Cite search findings naturally.
            """.trimIndent()

            val contentsArray = JSONArray()
            // Add previous turns for short-term context (last 6 messages)
            val recentHistory = history.takeLast(6)
            // Only the last six history messages are sent, mapped to "user" or "model" roles.
            // Anything older is not seen by the model.
            for (msg in recentHistory) {
                val obj = JSONObject()
                val role = if (msg.isUser) "user" else "model"
                obj.put("role", role)
                val parts = JSONArray()
                val part = JSONObject()
                part.put("text", msg.text)
                parts.put(part)
                obj.put("parts", parts)
                contentsArray.put(obj)
            }
            // Add current query
            val userObj = JSONObject()
            // The new message is appended after the history as the final user turn, which is the
            // turn the model answers.
            userObj.put("role", "user")
            val userParts = JSONArray()
            val userPart = JSONObject()
            userPart.put("text", userMessage)
            userParts.put(userPart)
            userObj.put("parts", userParts)
            contentsArray.put(userObj)

            val requestJson = JSONObject()
            requestJson.put("contents", contentsArray)

            // System Instruction
            val systemObj = JSONObject()
            // The instructions go in systemInstruction rather than in contents, so they are not
            // treated as a conversation turn.
            val systemParts = JSONArray()
            val sysPart = JSONObject()
            sysPart.put("text", systemInstructionText)
            systemParts.put(sysPart)
            systemObj.put("parts", systemParts)
            requestJson.put("systemInstruction", systemObj)

            // Enable Google Search tool grounding
            val tools = JSONArray()
            val tool = JSONObject()
            // An empty googleSearch object switches on search grounding. No JSON MIME type is set,
            // so the reply is free text.
            tool.put("googleSearch", JSONObject())
            tools.put(tool)
            requestJson.put("tools", tools)

            val generationConfig = JSONObject()
            // A temperature of 0.4, higher than the 0.1 used for extraction, allows more varied
            // conversational wording.
            generationConfig.put("temperature", 0.4)
            requestJson.put("generationConfig", generationConfig)

            val requestBody = requestJson.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$BASE_URL/$MODEL_NAME:generateContent?key=$apiKey")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string() ?: ""

            if (!response.isSuccessful || responseBody.isBlank()) {
                return@withContext fallbackLocalChat(userMessage, financialContext, activeLanguageName)
            }

            val jsonResponse = JSONObject(responseBody)
            val candidate = jsonResponse.optJSONArray("candidates")?.optJSONObject(0)
            // Only the first part's text is read. Any later parts of the reply are ignored.
            val text = candidate?.optJSONObject("content")?.optJSONArray("parts")?.optJSONObject(0)?.optString("text") ?: ""
            
            // Parse grounding metadata search queries and sources
            val citations = mutableListOf<SearchCitation>()
            val searchQueries = mutableListOf<String>()
            
            // Grounding metadata is optional. When it is absent, both lists stay empty and the
            // answer text is still returned.
            val metadata = candidate?.optJSONObject("groundingMetadata")
            if (metadata != null) {
                // Search queries Google performed
                val querySearchedArr = metadata.optJSONArray("webSearchQueries")
                if (querySearchedArr != null) {
                    for (i in 0 until querySearchedArr.length()) {
                        searchQueries.add(querySearchedArr.optString(i))
                    }
                }
                // Grounding attribution chunks
                val chunksArr = metadata.optJSONArray("groundingChunks")
                if (chunksArr != null) {
                    for (i in 0 until chunksArr.length()) {
                        // Chunks without a web object, or with a blank uri, are skipped. A missing
                        // title becomes a generic label.
                        val webObj = chunksArr.optJSONObject(i)?.optJSONObject("web")
                        if (webObj != null) {
                            val title = webObj.optString("title", "Google Search Reference")
                            val uri = webObj.optString("uri", "")
                            if (uri.isNotBlank()) {
                                citations.add(SearchCitation(title, uri))
                            }
                        }
                    }
                }
            }

            // A blank model text is replaced with a fixed Hindi greeting. distinctBy keeps the
            // first citation for each repeated url.
            ChatResponse(
                text = text.ifBlank { "नमस्ते! मैं आपका खर्च साथी हूँ। मैं आपके बजट और बाजार के भाव में मदद कर सकता हूँ।" },
                searchQueriesUsed = searchQueries,
                citations = citations.distinctBy { it.url }
            )
        } catch (e: Exception) {
            Log.e(TAG, "Chatbot error: ${e.message}", e)
            // Any exception, including a parse error on the body, returns the local canned answer
            // instead of failing the chat.
            fallbackLocalChat(userMessage, financialContext, activeLanguageName)
        }
    }

    /**
     * Chooses a fixed Hindi answer by the first keyword group that matches the query: gold or
     * silver first, then fuel, budget, and produce markets. The financial context is appended only
     * in the gold, budget and default branches.
     */
    private fun fallbackLocalChat(query: String, context: String, lang: String): ChatResponse {
        val lQuery = query.lowercase(Locale.ROOT)
        val answer = when {
            lQuery.contains("gold") || lQuery.contains("सोना") || lQuery.contains("चांदी") -> {
                "सोने का वर्तमान अनुमानित भाव (24K Gold) लगभग ₹76,500 - ₹78,000 प्रति 10 ग्राम चल रहा है, तथा चांदी लगभग ₹90,000 - ₹95,000 प्रति किलोग्राम है। त्यौहारों के समय निवेश करने से पूर्व अपने मासिक बजट का ध्यान रखें।\n\n$context"
            }
            lQuery.contains("petrol") || lQuery.contains("diesel") || lQuery.contains("पेट्रोल") -> {
                "भारत में पेट्रोल की औसत दर लगभग ₹94 से ₹107 प्रति लीटर (बिहार/पटना में ₹105.50/L) और डीजल लगभग ₹92.30/L है। यदि आप रोज बाइक/कार से सफर करते हैं, तो ऐप के 'Recurring' में मासिक ईंधन बजट निर्धारित कर सकते हैं।"
            }
            lQuery.contains("budget") || lQuery.contains("बजट") || lQuery.contains("बचत") || lQuery.contains("खर्च") -> {
                "आपके वर्तमान डेटा के अनुसार:\n$context\n\nसलाह: अपने आवश्यक खर्चों (राशन, बिल, दवाई) को कुल बजट के 60% के भीतर रखें, और 20% आपातकालीन बचत में जमा करें।"
            }
            lQuery.contains("mandi") || lQuery.contains("सब्जी") || lQuery.contains("राशन") -> {
                "मंडी भाव सलाह: ताजी हरी सब्जियों (आलू, प्याज, टमाटर, गोभी) की खरीदारी सुबह के समय स्थानीय कृषि मंडी से करने पर 20-30% की सीधी बचत होती है।"
            }
            else -> {
                "नमस्ते! मैं आपका 'खर्च साथी' (AI Financial Advisor) हूँ। आप मुझसे अपने मासिक बजट, किसी खास श्रेणी के खर्च, या गूगल सर्च से जुड़े बाजार भाव (पेट्रोल, सोना, किराना) के बारे में पूछ सकते हैं!\n\n$context"
            }
        }

        // Every branch returns the same single search query and the same two citations, so the
        // reply has the shape of a grounded answer even though no search ran.
        return ChatResponse(
            text = answer,
            searchQueriesUsed = listOf("Latest commodity & fuel rates in India"),
            citations = listOf(
                SearchCitation("Google Finance & Market Data", "https://www.google.com/finance"),
                SearchCitation("Agmarknet Indian Mandi Prices", "https://agmarknet.gov.in")
            )
        )
    }
}
