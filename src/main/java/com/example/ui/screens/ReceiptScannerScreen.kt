/*
 * The receipt tab: take a photo or pick an image, hand the bitmap to onScanReceipt, then show the
 * parsed receipt as editable fields. Save passes the edited values on; Cancel calls onDismiss.
 */
package com.example.ui.screens

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.localization.LanguageManager
import com.example.model.CategoryItem
import com.example.model.ExpenseCategory
import com.example.model.IndianLanguage
import com.example.model.PaymentMode
import com.example.ui.viewmodel.ReceiptState

@Composable
fun ReceiptScannerScreen(
    state: ReceiptState,
    selectedLanguage: IndianLanguage,
    onScanReceipt: (Bitmap) -> Unit,
    onSaveExpense: (String, Double, CategoryItem, PaymentMode, String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    var message by remember { mutableStateOf<String?>(null) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let(onScanReceipt)
    }
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) camera.launch(null) else message = "Camera permission is needed to take a photo"
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bitmap = uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        if (bitmap != null) onScanReceipt(bitmap) else if (uri != null) message = "That file is not an image"
    }
    val categories = ExpenseCategory.entries.map {
        CategoryItem(it.id, LanguageManager.getCategoryName(it, selectedLanguage), it.id, it.icon, it.color, isDefault = true)
    }

    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp).testTag("receipt_screen"), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(LanguageManager.getString("scan_receipt_prompt", selectedLanguage), style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { cameraPermission.launch(Manifest.permission.CAMERA) }) { Text("Take Photo") }
            OutlinedButton(onClick = { gallery.launch("image/*") }, modifier = Modifier.testTag("pick_image")) { Text("Pick Image") }
        }
        state.selectedBitmap?.let { Image(it.asImageBitmap(), "Receipt", Modifier.fillMaxWidth().heightIn(max = 180.dp)) }
        if (state.isAnalyzing) {
            CircularProgressIndicator()
            Text("Analyzing receipt…")
        }
        (state.errorMessage ?: message)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        val parsed = state.parsedResult
        if (parsed != null) {
            var title by remember(parsed) { mutableStateOf(parsed.title) }
            var amountText by remember(parsed) { mutableStateOf(parsed.amount.toString()) }
            var category by remember(parsed) { mutableStateOf(categories.first { it.id == parsed.category.id }) }
            var mode by remember(parsed) { mutableStateOf(parsed.paymentMode) }
            var notes by remember(parsed) { mutableStateOf(parsed.notes) }
            var error by remember(parsed) { mutableStateOf<String?>(null) }
            OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth().testTag("receipt_title"), label = { Text("Title") })
            OutlinedTextField(amountText, { amountText = it }, Modifier.fillMaxWidth(), label = { Text("Amount (₹)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
            CategoryChips(categories, category.id, selectedLanguage) { category = it }
            PaymentModeChips(mode, selectedLanguage) { mode = it }
            if (parsed.parsedItems.isNotEmpty()) Text("Items: " + parsed.parsedItems.joinToString(", "))
            OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes") })
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = {
                    val amount = amountText.trim().toDoubleOrNull()
                    error = titleAmountError(title, amount)
                    if (error == null && amount != null) onSaveExpense(title.trim(), amount, category, mode, notes.trim())
                }, modifier = Modifier.testTag("save_receipt")) { Text("Save") }
                OutlinedButton(onClick = onDismiss) { Text("Cancel") }
            }
        }
    }
}
