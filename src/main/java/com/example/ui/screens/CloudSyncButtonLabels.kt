/*
 * Holds two fixed row contents, each a 16 dp icon, a 6 dp gap and a 12 sp label, for use in any
 * RowScope slot; as object properties, each lambda is created once and shared.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CloudSyncButtonLabels {
    /**
     * The null content description leaves the icon unannounced to accessibility services, so the
     * "Copy Payload" text carries the meaning.
     */
    internal val copyPayloadLabel: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.ContentCopy,
            null,
            Modifier.size(16.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "Copy Payload",
            fontSize = 12.sp,
        )
    }

    /**
     * Same layout, with the restore icon and the "Verify Cloud" label.
     */
    internal val verifyCloudLabel: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Restore,
            null,
            Modifier.size(16.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            "Verify Cloud",
            fontSize = 12.sp,
        )
    }
}
