/*
 * KharachApp is the top-level screen shell: it keeps which of five tabs is shown and which overlay
 * dialogs or sheets are open as local remembered state, and reads everything else from
 * ExpenseViewModel's state flows. Those values are passed down to the bars, the active tab screen
 * and any open overlay, and their user actions call back into ViewModel methods or flip the local
 * flags. The Scaffold draws the bars and one tab body chosen by index, and each overlay is
 * declared after it behind its own boolean. Back presses away from Home return to Home.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.components.AppBottomBar
import com.example.ui.components.AppTopBar
import com.example.ui.screens.AddExpenseDialog
import com.example.ui.screens.AiChatbotSheet
import com.example.ui.screens.BudgetAnalyticsScreen
import com.example.ui.screens.CalendarReminderSheet
import com.example.ui.screens.CloudSyncScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.LanguageSelectionSheet
import com.example.ui.screens.ManageCategoriesDialog
import com.example.ui.screens.ManageRecurringDialog
import com.example.ui.screens.ReceiptScannerScreen
import com.example.ui.screens.SubscriptionPlanSheet
import com.example.ui.screens.VoiceEntryScreen
import com.example.ui.theme.KharachTheme
import com.example.ui.viewmodel.ExpenseViewModel

/**
 * The launcher activity: it creates the shared ExpenseViewModel and shows KharachApp in the app theme.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[ExpenseViewModel::class.java]
        setContent { KharachTheme { KharachApp(viewModel) } }
    }
}

// ============================================================
// APP-LEVEL NAVIGATION WRAPPER
// ============================================================

@Composable
fun KharachApp(viewModel: ExpenseViewModel) {
    // Plain remember keeps the index across recompositions but not across configuration changes.
    // Only 0 to 4 draw a body, because the when below has no else branch.
    var currentTab by remember { mutableIntStateOf(0) } // 0: Home, 1: Scan Receipt, 2: Voice Entry, 3: Analytics, 4: Cloud Sync
    
    // Manual state controller for Add Expense Dialog
    var showAddExpenseDialog by remember { mutableStateOf(false) }
    
    // State controllers for integrated overlays
    var showLanguageSheet by remember { mutableStateOf(false) }
    // Each flag belongs to one overlay. Buttons and callbacks set it to true. Only that overlay's
    // own onDismiss clears it, with one exception: showAddExpenseDialog is also cleared when the
    // add dialog hands off to category management.
    var showManageCategoriesDialog by remember { mutableStateOf(false) }
    var showManageRecurringDialog by remember { mutableStateOf(false) }
    var showChatbotSheet by remember { mutableStateOf(false) }
    var showSubscriptionSheet by remember { mutableStateOf(false) }
    var showCalendarSheet by remember { mutableStateOf(false) }
    
    // Collect states from the shared ExpenseViewModel
    val expenses by viewModel.allExpenses.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Every
    // emission recomposes the readers, so the tabs and overlays that share these lists always show
    // the same data.
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    val recurringExpenses by viewModel.recurringExpenses.collectAsStateWithLifecycle()
    val todayTotal by viewModel.todayTotal.collectAsStateWithLifecycle()
    val monthTotal by viewModel.monthTotal.collectAsStateWithLifecycle()
    val monthlyBudget by viewModel.monthlyBudget.collectAsStateWithLifecycle()
    val selectedLanguage by viewModel.selectedLanguage.collectAsStateWithLifecycle()
    val selectedCategoryFilter by viewModel.selectedCategoryFilter.collectAsStateWithLifecycle()
    
    // These are whole state objects. syncState feeds both the top bar spinner (isSyncing) and the
    // Home tab (isOnline, unsyncedCount), so it is collected even when tab 4 is not shown.
    val voiceState by viewModel.voiceState.collectAsStateWithLifecycle()
    val receiptState by viewModel.receiptState.collectAsStateWithLifecycle()
    val syncState by viewModel.syncState.collectAsStateWithLifecycle()
    
    // Monetization & Tools states
    val chatMessages by viewModel.chatMessages.collectAsStateWithLifecycle()
    // These are collected whether or not their sheets are visible, so a sheet shows current
    // messages, tier and tasks as soon as it opens.
    val isChatLoading by viewModel.isChatLoading.collectAsStateWithLifecycle()
    val isTtsEnabled by viewModel.isTtsEnabled.collectAsStateWithLifecycle()
    val userSubscription by viewModel.userSubscription.collectAsStateWithLifecycle()
    val calendarTasks by viewModel.calendarTasks.collectAsStateWithLifecycle()

    // Android OS Back Navigation Interceptor
    BackHandler(enabled = currentTab != 0) {
        // The handler is enabled only when the current tab is not Home. On Home it is disabled, so
        // the system's normal back behaviour applies instead of being swallowed.
        currentTab = 0
    }

    // The top bar's sync button and the bottom bar both write currentTab directly. innerPadding
    // reaches every tab through screenModifier, which keeps tab content clear of the bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                selectedLanguage = selectedLanguage,
                isSyncing = syncState.isSyncing,
                onLanguageClick = { showLanguageSheet = true },
                onSyncClick = { currentTab = 4 },
                onChatbotClick = { showChatbotSheet = true },
                onCalendarClick = { showCalendarSheet = true },
                onSubscriptionClick = { showSubscriptionSheet = true }
            )
        },
        bottomBar = {
            AppBottomBar(
                selectedTabIndex = currentTab,
                selectedLanguage = selectedLanguage,
                onTabSelected = { currentTab = it }
            )
        }
    ) { innerPadding ->
        val screenModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)

        // The index picks exactly one body. Switching tabs removes the previous screen's
        // composition, but its data survives because it lives in the ViewModel.
        when (currentTab) {
            // Home can open most overlays and jump to tabs 1 and 2. Filter changes and deletes go
            // straight to the ViewModel, and the new lists come back through the collected flows.
            0 -> HomeScreen(
                expenses = expenses,
                todayTotal = todayTotal,
                monthTotal = monthTotal,
                monthlyBudget = monthlyBudget,
                categories = categories,
                recurringExpenses = recurringExpenses,
                selectedLanguage = selectedLanguage,
                selectedCategoryFilter = selectedCategoryFilter,
                isOnline = syncState.isOnline,
                unsyncedCount = syncState.unsyncedCount,
                userSubscription = userSubscription,
                calendarTasks = calendarTasks,
                onOpenSubscription = { showSubscriptionSheet = true },
                onOpenCalendar = { showCalendarSheet = true },
                onSelectCategoryFilter = { catId -> viewModel.setCategoryFilter(catId) },
                onOpenManageCategories = { showManageCategoriesDialog = true },
                onOpenManageRecurring = { showManageRecurringDialog = true },
                onOpenAddExpense = { showAddExpenseDialog = true },
                onNavigateReceipt = { currentTab = 1 },
                onNavigateVoice = { currentTab = 2 },
                onDeleteExpense = { id -> viewModel.deleteExpense(id) },
                modifier = screenModifier
            )
            // The screen hands over a category object, but only its id reaches
            // confirmReceiptExpense. Saving moves to Home after the confirm call. Dismissing only
            // clears the receipt state and leaves the tab at 1.
            1 -> ReceiptScannerScreen(
                state = receiptState,
                selectedLanguage = selectedLanguage,
                onScanReceipt = { bitmap -> viewModel.processReceipt(bitmap) },
                onSaveExpense = { title, amount, category, mode, notes ->
                    viewModel.confirmReceiptExpense(title, amount, category.id, mode, notes)
                    currentTab = 0 // Redirect back to main expense sheet list on save!
                },
                onDismiss = { viewModel.clearReceiptState() },
                modifier = screenModifier
            )
            // onSaveToLedger takes no arguments, so confirmVoiceExpense works only from state the
            // ViewModel already holds after processVoiceInput. The dismiss and tab handling match
            // the receipt tab.
            2 -> VoiceEntryScreen(
                state = voiceState,
                selectedLanguage = selectedLanguage,
                onProcessVoice = { text -> viewModel.processVoiceInput(text) },
                onSaveToLedger = {
                    viewModel.confirmVoiceExpense()
                    currentTab = 0
                },
                onDismiss = { viewModel.clearVoiceState() },
                modifier = screenModifier
            )
            // A budget edit goes straight to setMonthlyBudget. The updated monthlyBudget flow then
            // refreshes both this screen and Home.
            3 -> BudgetAnalyticsScreen(
                expenses = expenses,
                categories = categories,
                recurringExpenses = recurringExpenses,
                monthlyBudget = monthlyBudget,
                monthTotal = monthTotal,
                selectedLanguage = selectedLanguage,
                onUpdateMonthlyBudget = { amount -> viewModel.setMonthlyBudget(amount) },
                onOpenManageRecurring = { showManageRecurringDialog = true },
                modifier = screenModifier
            )
            // Manual sync and the auto-sync toggle both go to the ViewModel. Progress comes back
            // through syncState, which also drives the top bar's isSyncing flag.
            4 -> CloudSyncScreen(
                state = syncState,
                selectedLanguage = selectedLanguage,
                onTriggerSync = { viewModel.triggerCloudSync() },
                onToggleAutoSync = { enabled -> viewModel.toggleAutoSync(enabled) },
                modifier = screenModifier
            )
        }
    }

    // Manual Add Expense Dialog
    if (showAddExpenseDialog) {
        // onSave does not clear showAddExpenseDialog, so closing after a save depends on the
        // dialog calling onDismiss. onConfigureCategories closes this dialog and opens the
        // category dialog in one callback, so the two are never shown together from this path.
        AddExpenseDialog(
            categories = categories,
            selectedLanguage = selectedLanguage,
            onDismiss = { showAddExpenseDialog = false },
            onSave = { title, amount, categoryId, mode, notes ->
                viewModel.addExpense(title, amount, categoryId, mode, notes)
            },
            onConfigureCategories = {
                showAddExpenseDialog = false
                showManageCategoriesDialog = true
            }
        )
    }

    // Language choice Sheet
    if (showLanguageSheet) {
        // Choosing a language only updates the ViewModel and does not hide the sheet. Every screen
        // recomposes with the new selectedLanguage.
        LanguageSelectionSheet(
            currentLanguage = selectedLanguage,
            onSelectLanguage = { lang -> viewModel.setLanguage(lang) },
            onDismiss = { showLanguageSheet = false }
        )
    }

    // Categories configuration dialog
    if (showManageCategoriesDialog) {
        // Add, update and delete change the categories flow. The Home filter, analytics and the
        // add-expense picker therefore all see edits without any further calls.
        ManageCategoriesDialog(
            categories = categories,
            selectedLanguage = selectedLanguage,
            onDismiss = { showManageCategoriesDialog = false },
            onAddCategory = { name, iconName, colorHex -> viewModel.addCustomCategory(name, iconName, colorHex) },
            onUpdateCategory = { id, name, iconName, colorHex -> viewModel.updateCustomCategory(id, name, iconName, colorHex) },
            onDeleteCategory = { id -> viewModel.deleteCustomCategory(id) }
        )
    }

    // Recurring tracker configuration dialog
    if (showManageRecurringDialog) {
        // Toggle and log-now receive the whole recurring item, while delete receives only its id.
        // It can be opened from both Home and analytics.
        ManageRecurringDialog(
            recurringExpenses = recurringExpenses,
            categories = categories,
            selectedLanguage = selectedLanguage,
            onDismiss = { showManageRecurringDialog = false },
            onAddRecurring = { title, amount, catId, freq, day, auto ->
                viewModel.addRecurringExpense(title, amount, catId, freq, day, auto)
            },
            onToggleActive = { rec -> viewModel.toggleRecurringActive(rec) },
            onForcePush = { rec -> viewModel.logRecurringNow(rec) },
            onDeleteRecurring = { id -> viewModel.deleteRecurring(id) }
        )
    }

    // AI Chatbot Sheet
    if (showChatbotSheet) {
        // The chatbot sheet can be opened from any tab through the top bar. Sending, speech and
        // the TTS toggle are all handled by the ViewModel, which publishes results through
        // chatMessages, isChatLoading and isTtsEnabled.
        AiChatbotSheet(
            messages = chatMessages,
            isLoading = isChatLoading,
            isTtsEnabled = isTtsEnabled,
            selectedLanguage = selectedLanguage,
            onSendMessage = { text -> viewModel.sendChatMessage(text) },
            onToggleTts = { enabled -> viewModel.toggleTts(enabled) },
            onSpeakText = { text -> viewModel.speakText(text) },
            onStopSpeech = { viewModel.stopSpeech() },
            onDismiss = { showChatbotSheet = false }
        )
    }

    // Subscription Plan Sheet
    if (showSubscriptionSheet) {
        // A selected tier goes to setSubscriptionTier. The new userSubscription value is then
        // passed back to this sheet and to Home.
        SubscriptionPlanSheet(
            currentSubscription = userSubscription,
            selectedLanguage = selectedLanguage,
            onSelectPro = { tier -> viewModel.setSubscriptionTier(tier) },
            onDismiss = { showSubscriptionSheet = false }
        )
    }

    // Calendar Reminder Scheduler Sheet
    if (showCalendarSheet) {
        // The six values from onAddTask are passed to addCalendarTask unchanged and in the same
        // order. Toggling sends the task id with the new active flag.
        CalendarReminderSheet(
            tasks = calendarTasks,
            selectedLanguage = selectedLanguage,
            onToggleTask = { taskId, isActive -> viewModel.toggleCalendarTask(taskId, isActive) },
            onAddTask = { title, desc, hour, min, rec, defCat ->
                viewModel.addCalendarTask(title, desc, hour, min, rec, defCat)
            },
            onDismiss = { showCalendarSheet = false }
        )
    }
}
