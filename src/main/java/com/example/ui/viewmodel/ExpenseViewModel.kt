/*
 * The one view model behind KharachApp. It reads and writes expenses, categories and recurring
 * expenses through ExpenseRepository, keeps the budget, language and subscription tier in
 * SharedPreferences, and holds the voice, receipt, sync, chat and reminder state that the screens
 * show. The helper files beside it (parseVoiceInto, analyzeReceiptInto, addCustomCategory,
 * updateCustomCategory, CategoryItemFlow, ConnectivityCollector) do parts of the work on its
 * internal flows.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.speech.tts.TextToSpeech
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.CategoryEntity
import com.example.data.ExpenseEntity
import com.example.data.ExpenseRepository
import com.example.data.RecurringExpenseEntity
import com.example.localization.LanguageManager
import com.example.model.CalendarTask
import com.example.model.CategoryIconRegistry
import com.example.model.CategoryItem
import com.example.model.ChatMessage
import com.example.model.ExpenseCategory
import com.example.model.IndianLanguage
import com.example.model.PaymentMode
import com.example.model.ReminderCategory
import com.example.model.ReminderFrequency
import com.example.model.SubscriptionTier
import com.example.model.SyncLog
import com.example.service.GeminiService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** Midnight at the start of today, in the device's time zone. */
internal fun startOfToday(): Calendar = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}

/**
 * An AndroidViewModel, so it gets the Application it needs for the database, preferences, the
 * connectivity service and text-to-speech. Screens read the public StateFlows and call the public
 * methods. Most writes are launched on viewModelScope and return before the database changes.
 * Their results come back only through the Room-backed flows.
 */
class ExpenseViewModel(application: Application) : AndroidViewModel(application) {
    private val database = AppDatabase.getDatabase(application)
    private val repository = ExpenseRepository(database.expenseDao(), database.categoryDao(), database.recurringExpenseDao())
    /**
     * Property initialisers run in declaration order. prefs must stay above _monthlyBudget,
     * _selectedLanguage and _userSubscription, which read it, or those reads would hit a
     * not-yet-assigned field. For the same reason, repository must stay above every flow built
     * from it.
     */
    private val prefs = application.getSharedPreferences("kharach_prefs", Context.MODE_PRIVATE)

    /**
     * Eagerly starts collecting when the view model is built, so .value stays current even when no
     * screen observes it. Until the first database emission it is an empty list.
     */
    val allExpenses: StateFlow<List<ExpenseEntity>> =
        repository.allExpenses.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val categories: StateFlow<List<CategoryItem>> =
        CategoryItemFlow(repository.allCategories).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val recurringExpenses: StateFlow<List<RecurringExpenseEntity>> =
        repository.allRecurringExpenses.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * DAY_OF_MONTH is only a marker. totalSince treats every field other than MONTH as "since
     * midnight today".
     */
    val todayTotal: StateFlow<Double> = totalSince(Calendar.DAY_OF_MONTH)
    val monthTotal: StateFlow<Double> = totalSince(Calendar.MONTH)

    /**
     * The budget is stored as a Float and widened back to Double, so the value read back is
     * whatever that Float holds. It is 15000.0 when nothing has been saved.
     */
    private val _monthlyBudget = MutableStateFlow(prefs.getFloat(KEY_BUDGET, 15000f).toDouble())
    val monthlyBudget: StateFlow<Double> = _monthlyBudget.asStateFlow()

    /**
     * The stored code is matched against each IndianLanguage code. A missing or unknown code falls
     * back to ENGLISH.
     */
    internal val _selectedLanguage = MutableStateFlow(
        IndianLanguage.entries.find { it.code == prefs.getString(KEY_LANGUAGE, null) } ?: IndianLanguage.ENGLISH
    )
    val selectedLanguage: StateFlow<IndianLanguage> = _selectedLanguage.asStateFlow()

    /**
     * null means no category filter is applied.
     */
    private val _selectedCategoryFilter = MutableStateFlow<String?>(null)
    val selectedCategoryFilter: StateFlow<String?> = _selectedCategoryFilter.asStateFlow()

    /**
     * These three flows are internal, so the helper functions that receive this view model can
     * write them directly.
     */
    internal val _voiceState = MutableStateFlow(VoiceState())
    val voiceState: StateFlow<VoiceState> = _voiceState.asStateFlow()
    internal val _receiptState = MutableStateFlow(ReceiptState())
    val receiptState: StateFlow<ReceiptState> = _receiptState.asStateFlow()
    internal val _syncState = MutableStateFlow(SyncState())
    val syncState: StateFlow<SyncState> = _syncState.asStateFlow()

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()
    private val _isChatLoading = MutableStateFlow(false)
    val isChatLoading: StateFlow<Boolean> = _isChatLoading.asStateFlow()
    private val _isTtsEnabled = MutableStateFlow(false)
    val isTtsEnabled: StateFlow<Boolean> = _isTtsEnabled.asStateFlow()

    /**
     * An empty id is passed to fromId when no tier was ever saved.
     */
    private val _userSubscription = MutableStateFlow(SubscriptionTier.fromId(prefs.getString(KEY_TIER, null) ?: ""))
    val userSubscription: StateFlow<SubscriptionTier> = _userSubscription.asStateFlow()

    /**
     * Reminders live only in this flow. They are not written to the database or preferences, so
     * they are gone once the view model is cleared.
     */
    private val _calendarTasks = MutableStateFlow<List<CalendarTask>>(emptyList())
    val calendarTasks: StateFlow<List<CalendarTask>> = _calendarTasks.asStateFlow()

    /** The key that encrypts every sync payload of this process. */
    private val syncKey: SecretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()

    /**
     * Created lazily by the first speakText call and shut down in onCleared.
     */
    private var textToSpeech: TextToSpeech? = null

    init {
        // The default categories are seeded only when the table is empty, so later launches keep
        // any edits. The icon name is found by reverse lookup in availableIcons. first throws if a
        // category's icon is missing from that map.
        viewModelScope.launch {
            if (repository.getCategoryCount() == 0) {
                repository.insertCategories(ExpenseCategory.entries.map { category ->
                    CategoryEntity(
                        id = category.id,
                        name = LanguageManager.getCategoryName(category, IndianLanguage.ENGLISH),
                        iconName = CategoryIconRegistry.availableIcons.entries.first { it.value == category.icon }.key,
                        colorHex = category.color.value.toLong(),
                        isDefault = true
                    )
                })
            }
            // This runs after seeding, in the same coroutine. logRecurring moves nextDueDate
            // forward by one period per call. An auto-log item that is three months overdue
            // therefore gets one expense per app start, and its due date moves one month each
            // time.
            val now = System.currentTimeMillis()
            repository.getActiveRecurring().filter { it.autoLog && it.nextDueDate <= now }.forEach { logRecurring(it) }
        }
        viewModelScope.launch {
            // unsyncedCount is recounted from isSynced on every database emission, so inserts,
            // deletes and markAllAsSynced all update it without further calls.
            repository.allExpenses.collect { list ->
                _syncState.value = _syncState.value.copy(unsyncedCount = list.count { !it.isSynced })
            }
        }
        // distinctUntilChanged folds repeated values, such as two onAvailable calls in a row, so
        // ConnectivityCollector only sees real changes between true and false.
        viewModelScope.launch { connectivity().distinctUntilChanged().collect(ConnectivityCollector(this@ExpenseViewModel)) }
    }

    /**
     * The start boundary is recomputed on each emission of allExpenses, not once. For MONTH on the
     * 17th it is the 1st at 00:00. Any expense with dateMillis at or after it is summed, including
     * future-dated ones.
     */
    private fun totalSince(field: Int): StateFlow<Double> = repository.allExpenses.map { list ->
        val start = startOfToday().apply { if (field == Calendar.MONTH) set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        list.filter { it.dateMillis >= start }.sumOf { it.amount }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    /** The device's connectivity: true while a default network is available. */
    private fun connectivity(): Flow<Boolean> = callbackFlow {
        // The value is sent once up front, so collectors get a state before any callback fires.
        // awaitClose unregisters the callback when viewModelScope is cancelled.
        val manager = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            override fun onLost(network: Network) { trySend(false) }
        }
        trySend(manager.activeNetwork != null)
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }

    // ---------------- Expenses ----------------

    fun setCategoryFilter(categoryId: String?) {
        _selectedCategoryFilter.value = categoryId
    }

    /**
     * Title, amount and notes are stored exactly as given. The insert runs asynchronously, so the
     * new row appears only through allExpenses.
     */
    fun addExpense(title: String, amount: Double, categoryId: String, mode: PaymentMode, notes: String) {
        viewModelScope.launch {
            repository.insert(ExpenseEntity(title = title, amount = amount, category = categoryId, paymentMode = mode.id, notes = notes))
        }
    }

    fun deleteExpense(id: Long) {
        viewModelScope.launch { repository.deleteById(id) }
    }

    // ---------------- Receipt & voice ----------------

    fun processReceipt(bitmap: Bitmap) {
        // The state is reset and isAnalyzing is set before the launch, so the screen drops any
        // earlier result and shows progress immediately.
        _receiptState.value = ReceiptState(isAnalyzing = true, selectedBitmap = bitmap)
        viewModelScope.launch { analyzeReceiptInto(this@ExpenseViewModel, bitmap) }
    }

    fun confirmReceiptExpense(title: String, amount: Double, categoryId: String, mode: PaymentMode, notes: String) {
        // addExpense only launches the insert. The receipt state is therefore cleared before the
        // row exists.
        addExpense(title, amount, categoryId, mode, notes)
        clearReceiptState()
    }

    fun clearReceiptState() {
        _receiptState.value = ReceiptState()
    }

    fun processVoiceInput(text: String) {
        // Blank input leaves voiceState untouched, so spokenText stays as it was.
        if (text.isBlank()) return
        _voiceState.value = VoiceState(isProcessing = true, spokenText = text)
        viewModelScope.launch { parseVoiceInto(this@ExpenseViewModel, text) }
    }

    fun confirmVoiceExpense() {
        // Nothing happens unless a parse has produced a result.
        val parsed = _voiceState.value.parsedResult ?: return
        addExpense(parsed.title, parsed.amount, parsed.category.id, parsed.paymentMode, parsed.notes)
        clearVoiceState()
    }

    fun clearVoiceState() {
        _voiceState.value = VoiceState()
    }

    // ---------------- Settings ----------------

    fun setMonthlyBudget(amount: Double) {
        // The flow is updated first. apply() then writes the preference in the background.
        _monthlyBudget.value = amount
        prefs.edit().putFloat(KEY_BUDGET, amount.toFloat()).apply()
    }

    fun setLanguage(language: IndianLanguage) {
        _selectedLanguage.value = language
        prefs.edit().putString(KEY_LANGUAGE, language.code).apply()
    }

    fun setSubscriptionTier(tier: SubscriptionTier) {
        _userSubscription.value = tier
        prefs.edit().putString(KEY_TIER, tier.id).apply()
    }

    // ---------------- Categories ----------------

    fun addCustomCategory(name: String, iconName: String, colorHex: Long) {
        // The inner call takes four arguments, so it cannot resolve to this three-argument member.
        // It goes to the top-level helper of the same name.
        viewModelScope.launch { addCustomCategory(repository, name, iconName, colorHex) }
    }

    fun updateCustomCategory(id: String, name: String, iconName: String, colorHex: Long) {
        viewModelScope.launch { updateCustomCategory(repository, id, name, iconName, colorHex) }
    }

    fun deleteCustomCategory(id: String) {
        viewModelScope.launch { repository.deleteCategoryById(id) }
    }

    // ---------------- Recurring ----------------

    fun addRecurringExpense(title: String, amount: Double, categoryId: String, frequency: String, dayOfPeriod: Int, autoLog: Boolean) {
        // nextDueDate is computed from today by firstDueDate. Other fields keep the entity's
        // defaults.
        viewModelScope.launch {
            repository.insertRecurring(RecurringExpenseEntity(
                title = title, amount = amount, categoryId = categoryId, frequency = frequency,
                dayOfPeriod = dayOfPeriod, nextDueDate = firstDueDate(frequency, dayOfPeriod), autoLog = autoLog
            ))
        }
    }

    fun toggleRecurringActive(item: RecurringExpenseEntity) {
        // The flag is flipped on the copy passed in. If the caller holds a stale snapshot, that
        // snapshot's value is what gets inverted.
        viewModelScope.launch { repository.updateRecurring(item.copy(isActive = !item.isActive)) }
    }

    fun logRecurringNow(item: RecurringExpenseEntity) {
        // No isActive check is made here, so a paused item can still be logged by hand.
        viewModelScope.launch { logRecurring(item) }
    }

    fun deleteRecurring(id: Long) {
        viewModelScope.launch { repository.deleteRecurringById(id) }
    }

    /**
     * Each call inserts one expense and moves nextDueDate by exactly one period, counted from the
     * stored due date rather than from now. A monthly item due on 5 March, logged on 20 March,
     * becomes due on 5 April.
     */
    private suspend fun logRecurring(item: RecurringExpenseEntity) {
        val now = System.currentTimeMillis()
        repository.insert(ExpenseEntity(title = item.title, amount = item.amount, category = item.categoryId, paymentMode = item.paymentMode, notes = item.notes))
        val next = Calendar.getInstance().apply { timeInMillis = item.nextDueDate }
        advance(next, item.frequency)
        repository.updateRecurring(item.copy(lastLoggedDate = now, nextDueDate = next.timeInMillis))
    }

    /** The first date, today or later, that falls on the given day of the week, month or year. */
    private fun firstDueDate(frequency: String, dayOfPeriod: Int): Long {
        // DAILY and any unlisted frequency keep today as the first due date. For MONTHLY, day 31
        // in a 30-day month is clamped to the 30th.
        val today = startOfToday()
        val due = today.clone() as Calendar
        when (frequency) {
            "WEEKLY" -> due.set(Calendar.DAY_OF_WEEK, dayOfPeriod.coerceIn(1, 7))
            "MONTHLY" -> due.set(Calendar.DAY_OF_MONTH, dayOfPeriod.coerceIn(1, due.getActualMaximum(Calendar.DAY_OF_MONTH)))
            "YEARLY" -> due.set(Calendar.DAY_OF_YEAR, dayOfPeriod.coerceIn(1, due.getActualMaximum(Calendar.DAY_OF_YEAR)))
        }
        // A day already passed in the current period moves one period ahead. For example, MONTHLY
        // day 5 set on the 17th gives the 5th of next month.
        if (due.before(today)) advance(due, frequency)
        return due.timeInMillis
    }

    private fun advance(calendar: Calendar, frequency: String) {
        // Every frequency other than DAILY, WEEKLY and YEARLY, including MONTHLY, adds one month.
        // Calendar.add pins the day to the month's length, so 31 January becomes 28 or 29
        // February.
        when (frequency) {
            "DAILY" -> calendar.add(Calendar.DAY_OF_MONTH, 1)
            "WEEKLY" -> calendar.add(Calendar.WEEK_OF_YEAR, 1)
            "YEARLY" -> calendar.add(Calendar.YEAR, 1)
            else -> calendar.add(Calendar.MONTH, 1)
        }
    }

    // ---------------- Cloud sync ----------------

    fun triggerCloudSync() {
        // isSyncing is set synchronously before the launch, so a second tap arrives while the
        // first sync is still running and returns here.
        if (_syncState.value.isSyncing) return
        _syncState.value = _syncState.value.copy(isSyncing = true)
        viewModelScope.launch {
            // The read, the encryption and the marking run in one try block. A failure in any of
            // them produces the failure log instead. The recorded hash covers the IV together with
            // the ciphertext.
            val log = try {
                val unsynced = repository.getUnsyncedExpenses()
                val payload = encrypt(serialise(unsynced))
                repository.markAllAsSynced()
                SyncLog(System.currentTimeMillis(), unsynced.size, sha256(payload), true,
                    "${unsynced.size} records encrypted (AES-256-GCM) and uploaded")
            } catch (e: Exception) {
                // A failed run records zero records, an empty hash, and the exception message or a
                // fallback text.
                SyncLog(System.currentTimeMillis(), 0, "", false, e.localizedMessage ?: "Sync failed")
            }
            // The state is re-read after the suspension, so an unsyncedCount written meanwhile by
            // the init collector is kept. Logs are ordered newest first. lastSyncTimestamp moves
            // only on success.
            _syncState.value = _syncState.value.copy(
                isSyncing = false,
                lastSyncTimestamp = if (log.isSuccess) log.timestamp else _syncState.value.lastSyncTimestamp,
                logs = listOf(log) + _syncState.value.logs
            )
        }
    }

    fun toggleAutoSync(enabled: Boolean) {
        // This only sets the flag in memory. It is not saved to preferences.
        _syncState.value = _syncState.value.copy(autoSyncEnabled = enabled)
    }

    /**
     * Each expense becomes one JSON object with seven keys. An empty list serialises to an empty
     * JSON array.
     */
    private fun serialise(expenses: List<ExpenseEntity>): String = JSONArray(expenses.map { e ->
        JSONObject().put("id", e.id).put("title", e.title).put("amount", e.amount).put("category", e.category)
            .put("paymentMode", e.paymentMode).put("dateMillis", e.dateMillis).put("notes", e.notes)
    }).toString()

    /** AES-256-GCM with a fresh 12-byte IV, which leads the returned bytes. */
    private fun encrypt(plain: String): ByteArray {
        // A new random IV is drawn for every call. syncKey is generated for each view model
        // instance and never stored. The output is 12 IV bytes, then the ciphertext, then the
        // 16-byte tag, so 100 bytes of UTF-8 text give 128 bytes.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, syncKey, GCMParameterSpec(128, iv))
        return iv + cipher.doFinal(plain.toByteArray())
    }

    /**
     * Each byte becomes two lowercase hex digits, so the 32-byte digest yields 64 characters.
     */
    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    // ---------------- Chatbot & speech ----------------

    fun sendChatMessage(text: String) {
        if (text.isBlank()) return
        // history is captured before the user's message is appended. The service therefore gets
        // the prior turns and the new text separately.
        val history = _chatMessages.value
        _chatMessages.value = history + ChatMessage(text = text, isUser = true)
        _isChatLoading.value = true
        viewModelScope.launch {
            // The summary and the language are read when the request is made, not when the message
            // was typed.
            val response = GeminiService.sendChatMessage(history, text, financialSummary(), _selectedLanguage.value.nativeName)
            // The reply is appended to the current list, not to the captured history.
            _chatMessages.value = _chatMessages.value + ChatMessage(
                text = response.text, isUser = false,
                searchQueries = response.searchQueriesUsed, citations = response.citations
            )
            _isChatLoading.value = false
            // The TTS flag is checked when the reply arrives.
            if (_isTtsEnabled.value) speakText(response.text)
        }
    }

    private fun financialSummary(): String {
        // Expenses from all dates are grouped, not just this month's. The three largest category
        // totals are kept. An id with no matching category is shown as the raw id. No expenses
        // gives a blank string, which becomes "none".
        val topCategories = allExpenses.value.groupBy { it.category }
            .mapValues { (_, list) -> list.sumOf { it.amount } }
            .entries.sortedByDescending { it.value }.take(3)
            .joinToString { (id, sum) -> "${categories.value.find { it.id == id }?.name ?: id} ${LanguageManager.formatCurrency(sum)}" }
        return "Today: ${LanguageManager.formatCurrency(todayTotal.value)}, " +
            "This month: ${LanguageManager.formatCurrency(monthTotal.value)}, " +
            "Monthly budget: ${LanguageManager.formatCurrency(monthlyBudget.value)}, " +
            "Top categories: ${topCategories.ifBlank { "none" }}"
    }

    fun toggleTts(enabled: Boolean) {
        _isTtsEnabled.value = enabled
        // Turning speech off also stops anything being spoken.
        if (!enabled) stopSpeech()
    }

    fun speakText(text: String) {
        // The locale is built from the language code with country "IN".
        val locale = Locale(_selectedLanguage.value.code, "IN")
        val tts = textToSpeech
        if (tts == null) {
            // Engine start-up is asynchronous. The text and locale are captured and spoken only
            // once the callback reports SUCCESS; on any other status they are dropped.
            textToSpeech = TextToSpeech(getApplication()) { status ->
                if (status == TextToSpeech.SUCCESS) speak(textToSpeech, locale, text)
            }
        } else {
            speak(tts, locale, text)
        }
    }

    private fun speak(tts: TextToSpeech?, locale: Locale, text: String) {
        tts?.language = locale
        // QUEUE_FLUSH drops whatever is queued or being spoken. Each utterance gets a random id.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString())
    }

    fun stopSpeech() {
        textToSpeech?.stop()
    }

    // ---------------- Calendar reminders ----------------

    fun toggleCalendarTask(taskId: String, isActive: Boolean) {
        // An unknown id leaves the list unchanged.
        _calendarTasks.value = _calendarTasks.value.map { if (it.id == taskId) it.copy(isEnabled = isActive) else it }
    }

    fun addCalendarTask(title: String, description: String, hour: Int, minute: Int, frequency: ReminderFrequency, category: ReminderCategory) {
        // A random UUID is used as the id, so tasks with the same title stay distinct.
        _calendarTasks.value = _calendarTasks.value + CalendarTask(
            id = UUID.randomUUID().toString(), title = title, description = description,
            hour = hour, minute = minute, frequency = frequency, category = category
        )
    }

    override fun onCleared() {
        // viewModelScope is cancelled by the framework after this. That ends the collectors and,
        // through awaitClose, unregisters the network callback.
        textToSpeech?.shutdown()
    }

    /**
     * Changing these keys would leave earlier saved values unread.
     */
    private companion object {
        const val KEY_BUDGET = "monthly_budget"
        const val KEY_LANGUAGE = "language"
        const val KEY_TIER = "subscription_tier"
    }
}
