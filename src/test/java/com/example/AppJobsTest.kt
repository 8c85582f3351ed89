/*
 * Each job run from the app's start: MainActivity under Robolectric, driven through its screens.
 */
package com.example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.example.data.AppDatabase
import com.example.model.IndianLanguage
import com.example.model.PaymentMode
import com.example.ui.viewmodel.ConnectivityCollector
import com.example.ui.viewmodel.ExpenseViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1400dp")
class AppJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value: each read asks the activity's ViewModelProvider for the
     * ExpenseViewModel in its store. After the store is cleared and the activity recreated, a read
     * returns the new instance, not a stale one.
     */
    private val viewModel get() = ViewModelProvider(rule.activity, ViewModelProvider.AndroidViewModelFactory(rule.activity.application))[ExpenseViewModel::class.java]

    /** Each test starts on its own empty database. */
    @After
    fun forgetDatabase() {
        // Dropping the held AppDatabase instance makes the next access build a fresh one rather
        // than reuse this test's object.
        AppDatabase.instance = null
    }

    /**
     * Polls for up to 10 seconds until at least one node's text matches; with substring true,
     * partial text counts. If nothing appears in time, waitUntil throws and fails the test.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Same 10-second poll as waitFor, but matching a test tag instead of text.
     */
    private fun waitForTag(tag: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The same 10-second limit for any condition, used mostly for view model state that updates
     * after a database write.
     */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(10_000, condition)

    /**
     * Fills only the title and amount, leaving category and payment mode as the form presets them.
     * Waiting for the title ensures the save has landed before the caller goes on.
     */
    private fun addExpense(title: String, amount: String) {
        rule.onNodeWithTag("add_expense_button").performClick()
        rule.onNodeWithTag("expense_title").performTextInput(title)
        rule.onNodeWithTag("expense_amount").performTextInput(amount)
        rule.onNodeWithTag("save_expense").performClick()
        waitFor(title)
    }

    @Test
    fun startShowsHomeBarsAndBackReturnsHome() {
        // On start the app title and all five tabs are present.
        rule.onNodeWithText("Kharach Daily").assertExists()
        listOf("tab_home", "tab_scan", "tab_voice", "tab_budget", "tab_sync").forEach { rule.onNodeWithTag(it).assertExists() }
        rule.onNodeWithTag("tab_budget").performClick()
        rule.onNodeWithTag("analytics_screen").assertExists()
        // The back press goes through the dispatcher on the UI thread. From the budget tab it must
        // return to home rather than close the activity.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithTag("home_screen").assertExists()
    }

    @Test
    fun addExpenseRefusesBadInputAndShowsSavedOnHome() {
        // The title is still empty here, so the first error must mention the title. With a title
        // but amount -5, the second error must mention the amount.
        rule.onNodeWithTag("add_expense_button").performClick()
        rule.onNodeWithTag("expense_amount").performTextInput("50")
        rule.onNodeWithTag("save_expense").performClick()
        rule.onNodeWithTag("expense_error").assertTextContains("title", substring = true)
        rule.onNodeWithTag("expense_title").performTextInput("Sabzi")
        rule.onNodeWithTag("expense_amount").performTextReplacement("-5")
        rule.onNodeWithTag("save_expense").performClick()
        rule.onNodeWithTag("expense_error").assertTextContains("amount", substring = true)
        // performTextReplacement overwrites the field, so "-5" becomes "150" instead of "-5150".
        rule.onNodeWithTag("expense_amount").performTextReplacement("150")
        rule.onNodeWithTag("save_expense").performClick()
        waitFor("Sabzi")
        addExpense("Auto", "1250")
        // 150 + 1250 = 1400, shown with Indian grouping as ₹1,400. The poll is needed because the
        // total updates asynchronously after the save.
        waitUntil { rule.onAllNodesWithText("₹1,400").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("month_total").assertTextContains("₹1,400", substring = true)
    }

    @Test
    fun filterNarrowsAndDeleteRemoves() {
        // Waits for the food filter chip before adding anything, so the home screen's category row
        // is composed.
        waitForTag("filter_food")
        addExpense("Milk", "60")
        rule.onNodeWithTag("add_expense_button").performClick()
        rule.onNodeWithTag("expense_title").performTextInput("Bus")
        rule.onNodeWithTag("expense_amount").performTextInput("30")
        // Choosing transport puts Bus in a different category from Milk, so a transport filter can
        // tell them apart.
        rule.onNodeWithTag("category_transport").performClick()
        rule.onNodeWithTag("save_expense").performClick()
        waitFor("Bus")
        rule.onNodeWithTag("filter_transport").performClick()
        // Under the transport filter Milk must vanish while Bus stays; choosing all brings Milk
        // back.
        waitUntil { rule.onAllNodesWithText("Milk").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Bus").assertExists()
        rule.onNodeWithTag("filter_all").performClick()
        waitFor("Milk")
        // The delete button's tag carries the expense's id, so the id is read from the view
        // model's list.
        val milk = viewModel.allExpenses.value.first { it.title == "Milk" }
        rule.onNodeWithTag("delete_${milk.id}").performClick()
        waitUntil { viewModel.allExpenses.value.none { it.title == "Milk" } }
        assertEquals(listOf("Bus"), viewModel.allExpenses.value.map { it.title })
    }

    @Test
    fun customCategoryIsAddedRenamedAndUsableThenDeleted() {
        waitForTag("filter_food")
        // The Categories dialog holds both the name field used for adding and the rows with edit
        // and delete buttons.
        rule.onNodeWithText("Categories").performClick()
        rule.onNodeWithTag("category_name").performTextInput("Pets care")
        rule.onNodeWithTag("save_category").performClick()
        waitFor("Pets care")
        // Editing reuses the same name field; replacing its text and saving renames the category.
        rule.onNodeWithContentDescription("Edit Pets care").performClick()
        rule.onNodeWithTag("category_name").performTextReplacement("Pet food")
        rule.onNodeWithTag("save_category").performClick()
        waitFor("Pet food")
        // single() proves the rename changed the existing custom category instead of adding a
        // second one.
        val custom = viewModel.categories.value.single { !it.isDefault }
        assertEquals("Pet food", custom.name)
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithTag("add_expense_button").performClick()
        rule.onNodeWithTag("expense_title").performTextInput("Dog biscuits")
        rule.onNodeWithTag("expense_amount").performTextInput("99")
        // The category chips sit in a scrollable row. Index 8 is the ninth chip, where the custom
        // category falls after the eight defaults (nine categories in all, as
        // dataSurvivesANewViewModel expects).
        rule.onNode(hasScrollToNodeAction() and hasAnyChild(hasTestTag("category_food"))).performScrollToIndex(8)
        rule.onNodeWithTag("category_${custom.id}").performClick()
        rule.onNodeWithTag("save_expense").performClick()
        // An expense's category field stores the category id, not its name.
        waitUntil { viewModel.allExpenses.value.any { it.category == custom.id } }
        rule.onNodeWithText("Categories").performClick()
        rule.onNodeWithContentDescription("Delete Pet food").performClick()
        waitUntil { viewModel.categories.value.none { !it.isDefault } }
        // Once the custom category is gone, no delete button exists for the default Food &
        // Groceries, so defaults offer no delete.
        assertTrue(rule.onAllNodesWithContentDescription("Delete Food & Groceries").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun dataSurvivesANewViewModel() {
        addExpense("Ration", "500")
        // These two calls go straight through the view model, bypassing the screens.
        viewModel.addCustomCategory("Temple", "worship", 0xFF10B981)
        viewModel.addRecurringExpense("Rent", 8000.0, "bills", "MONTHLY", 5, false)
        waitUntil { viewModel.recurringExpenses.value.isNotEmpty() && viewModel.categories.value.any { it.name == "Temple" } }
        val before = viewModel
        // Clearing the view model store and the database singleton, then recreating the activity,
        // forces a new view model and database object. Everything checked afterwards must
        // therefore be read back from storage.
        rule.runOnUiThread { rule.activity.viewModelStore.clear() }
        AppDatabase.instance = null
        rule.activityRule.scenario.recreate()
        assertTrue(viewModel !== before)
        // The eight default categories plus Temple make nine.
        waitUntil { viewModel.recurringExpenses.value.isNotEmpty() && viewModel.categories.value.size == 9 }
        waitFor("Ration")
        assertEquals("Rent", viewModel.recurringExpenses.value.single().title)
        // The custom category sorts after the defaults.
        assertEquals("Temple", viewModel.categories.value.last().name)
    }

    @Test
    fun pickedReceiptIsParsedAndSaved() {
        rule.onNodeWithTag("tab_scan").performClick()
        rule.onNodeWithTag("pick_image").performClick()
        // A blank 40×60 PNG in the cache directory stands in for the picked image.
        val file = File(rule.activity.cacheDir, "receipt.png")
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = shadowOf(rule.activity)
        // Robolectric records the activity the pick button started; it must be a GET_CONTENT
        // request. receiveResult then hands back the file's URI as if the user had chosen it.
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        rule.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        waitForTag("save_receipt")
        // The expected title and amount come from whatever the parser produced, not fixed values.
        // The delta of 0.0 demands an exact amount match.
        val parsed = viewModel.receiptState.value.parsedResult!!
        rule.onNodeWithTag("save_receipt").performClick()
        rule.onNodeWithTag("home_screen").assertExists()
        waitFor(parsed.title)
        assertEquals(parsed.amount, viewModel.allExpenses.value.single().amount, 0.0)
    }

    @Test
    fun typedVoicePhraseIsParsedAndSaved() {
        rule.onNodeWithTag("tab_voice").performClick()
        rule.onNodeWithTag("process_voice").performClick()
        // Processing with no text typed leaves spokenText empty.
        assertEquals("", viewModel.voiceState.value.spokenText)
        // Per the asserts below, this phrase yields amount 20, category "other" and cash, saved
        // under the title "Daily Expense".
        rule.onNodeWithTag("voice_text").performTextInput("chai 20 rupees cash")
        rule.onNodeWithTag("process_voice").performClick()
        waitForTag("save_voice")
        rule.onNodeWithTag("save_voice").performClick()
        waitFor("Daily Expense")
        val saved = viewModel.allExpenses.value.single()
        assertEquals(20.0, saved.amount, 0.0)
        assertEquals("other", saved.category)
        assertEquals(PaymentMode.CASH.id, saved.paymentMode)
    }

    @Test
    fun budgetAnalyticsRefusesBadBudgetAndUpdatesRemainingAndAdvice() {
        addExpense("Gas cylinder", "950")
        rule.onNodeWithTag("tab_budget").performClick()
        rule.onNodeWithTag("weekly_bar_chart").assertExists()
        // "abc" is not a number, so an error shows and the budget stays at its default of 15000.
        // With 950 spent of 15000, about 6%, the advice falls in the "Great job" band.
        rule.onNodeWithTag("budget_input").performTextInput("abc")
        rule.onNodeWithTag("set_budget").performClick()
        waitFor("Please enter a budget above zero")
        assertEquals(15000.0, viewModel.monthlyBudget.value, 0.0)
        rule.onNodeWithTag("budget_advice").assertTextContains("Great job", substring = true)
        // With a budget of 1000, the remaining amount is 1000 − 950 = 50. Spending is 95%, above
        // the 90% line, so the advice turns to a warning.
        rule.onNodeWithTag("budget_input").performTextReplacement("1000")
        rule.onNodeWithTag("set_budget").performClick()
        rule.onNodeWithTag("budget_remaining").assertTextContains("₹50", substring = true)
        rule.onNodeWithTag("budget_advice").assertTextContains("Warning", substring = true)
    }

    @Test
    fun syncMarksExpensesSyncedAndReconnectSyncsAgain() {
        addExpense("Recharge", "239")
        rule.onNodeWithTag("tab_sync").performClick()
        waitFor("Unsynced expenses: 1")
        rule.onNodeWithTag("sync_now").performClick()
        waitFor("Unsynced expenses: 0")
        val log = viewModel.syncState.value.logs.single()
        assertTrue(log.isSuccess)
        assertEquals(1, log.recordCount)
        // 64 characters is the length of a hex-encoded 256-bit digest.
        assertEquals(64, log.encryptedPayloadHash.length)
        rule.onNodeWithTag("sync_log").assertExists()
        viewModel.addExpense("Bread", 40.0, "food", PaymentMode.UPI, "")
        waitUntil { viewModel.syncState.value.unsyncedCount == 1 }
        // emit is a suspend call, hence runBlocking on the UI thread. Going offline then online
        // again, with auto sync on, must trigger a second sync that clears the new unsynced
        // expense.
        rule.runOnUiThread { runBlocking { ConnectivityCollector(viewModel).emit(false); ConnectivityCollector(viewModel).emit(true) } }
        waitUntil { viewModel.syncState.value.logs.size == 2 && viewModel.syncState.value.unsyncedCount == 0 }
        // After auto sync is switched off, the same reconnect must add no log, so the count stays
        // at 2.
        rule.onNodeWithTag("auto_sync").performClick()
        assertFalse(viewModel.syncState.value.autoSyncEnabled)
        rule.runOnUiThread { runBlocking { ConnectivityCollector(viewModel).emit(false); ConnectivityCollector(viewModel).emit(true) } }
        rule.waitForIdle()
        assertEquals(2, viewModel.syncState.value.logs.size)
    }

    @Test
    fun choosingHindiRelabelsAndPersists() {
        rule.onNodeWithContentDescription("Language").performClick()
        rule.onNodeWithTag("language_hi").performClick()
        waitFor("खर्चे")
        rule.onNodeWithText("आज का कुल खर्च").assertExists()
        // A fresh ExpenseViewModel built from the application reads the stored language, showing
        // the choice outlives the activity's instance.
        assertEquals(IndianLanguage.HINDI, ExpenseViewModel(rule.activity.application).selectedLanguage.value)
    }

    @Test
    fun recurringExpenseIsAddedPausedLoggedAndDeleted() {
        waitForTag("filter_food")
        // The button label carries the count of recurring items, zero on a new database.
        rule.onNodeWithText("Recurring (0)").performClick()
        // Adding with an empty title shows an error instead of saving.
        rule.onNodeWithTag("add_recurring").performClick()
        waitFor("Please enter a title")
        rule.onNodeWithTag("recurring_title").performTextInput("Internet")
        rule.onNodeWithTag("recurring_amount").performTextInput("599")
        rule.onNodeWithTag("add_recurring").performClick()
        waitFor("Active (सक्रिय)")
        rule.onNodeWithText("Active (सक्रिय)").performClick()
        val item = viewModel.recurringExpenses.value.single()
        // The toggle runs through the view model on the UI thread; the item's status label must
        // change to paused.
        rule.runOnUiThread { viewModel.toggleRecurringActive(item) }
        waitFor("Paused (रोका हुआ)")
        // Logging records an expense and must move nextDueDate later than the value captured
        // before the toggle.
        rule.onNodeWithText("Log now").performClick()
        waitUntil { viewModel.allExpenses.value.any { it.title == "Internet" } }
        waitUntil { viewModel.recurringExpenses.value.single().nextDueDate > item.nextDueDate }
        rule.onNodeWithContentDescription("Delete recurring").performClick()
        waitUntil { viewModel.recurringExpenses.value.isEmpty() }
        // The logged Internet expense stays on home after its recurring item is deleted.
        rule.onNodeWithText("Close").performClick()
        waitFor("Internet")
    }

    @Test
    fun chatQuestionGetsReplyWithSources() {
        rule.onNodeWithContentDescription("AI Chatbot").performClick()
        rule.onNodeWithTag("chat_input").performTextInput("petrol price today?")
        rule.onNodeWithTag("chat_send").performClick()
        // The reply carries a search-source line and Hindi text. The messages run user first, then
        // one reply.
        waitFor("Searched: Latest commodity & fuel rates in India")
        rule.onNodeWithText("पेट्रोल की औसत दर", substring = true).assertExists()
        assertEquals(listOf(true, false), viewModel.chatMessages.value.map { it.isUser })
        // The text-to-speech switch starts off; one click turns it on.
        rule.onNodeWithTag("tts_switch").performClick()
        assertTrue(viewModel.isTtsEnabled.value)
    }

    @Test
    fun chosenTierShowsOnHomeAndPersists() {
        // The plan starts as Basic. A fresh view model must read back "moderate", so the choice is
        // stored.
        rule.onNodeWithTag("home_plan").assertTextContains("Basic", substring = true)
        rule.onNodeWithContentDescription("Subscription").performClick()
        rule.onNodeWithTag("select_moderate").performClick()
        rule.onNodeWithTag("home_plan").assertTextContains("Moderate", substring = true)
        assertEquals("moderate", ExpenseViewModel(rule.activity.application).userSubscription.value.id)
    }

    @Test
    fun reminderIsAddedAndSwitchedOff() {
        rule.onNodeWithContentDescription("Calendar Reminders").performClick()
        rule.onNodeWithTag("add_task").performClick()
        waitFor("Please enter a title")
        rule.onNodeWithTag("task_title").performTextInput("Pay rent")
        rule.onNodeWithTag("add_task").performClick()
        waitFor("Pay rent")
        // The switch's tag embeds the task title; switching it clears isEnabled.
        rule.onNodeWithTag("task_switch_Pay rent").performClick()
        waitUntil { !viewModel.calendarTasks.value.single().isEnabled }
    }
}
