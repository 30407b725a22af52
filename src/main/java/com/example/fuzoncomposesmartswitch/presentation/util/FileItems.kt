package com.example.fuzoncomposesmartswitch.presentation.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.example.fuzoncomposesmartswitch.data.File
import com.example.fuzoncomposesmartswitch.ui.theme.indicatorSelectedColor
import com.quabebex.shareit.datashare.phoneclone.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One selectable file cell, 15% of the screen height tall (screenHeight in dp); an important file
 * also shows its name under the thumbnail.
 */
@Composable
fun FileGridItem(
    file: File,
    isSelected: Boolean,
    onToggle: (File) -> Unit,
    isImportant: Boolean,
    screenHeight: Float
) {
    val context = LocalContext.current
    val thumbState = remember(file) { mutableStateOf<Any?>(null) }
    var thumbnail by remember(file) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(file) {
        FileThumbnailLoader(file, context, thumbState).load()
        thumbnail = withContext(Dispatchers.IO) { thumbnailBitmap(context, thumbState.value) }
    }
    Column(
        modifier = Modifier
            .padding(4.dp)
            .clickable { onToggle(file) }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height((screenHeight * 0.15f).dp)
                .background(Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
                .border(2.dp, if (isSelected) indicatorSelectedColor else Color.Transparent, RoundedCornerShape(8.dp))
        ) {
            thumbnail?.let {
                Image(bitmap = it, contentDescription = file.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
            Checkbox(
                checked = isSelected,
                onCheckedChange = { onToggle(file) },
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
        if (isImportant) {
            Text(text = file.name, maxLines = 1, overflow = TextOverflow.Ellipsis, color = Color.Black)
        }
    }
}

/**
 * A folder row: tapping it opens the folder (onToggle), the check box selects it whole
 * (onToggleFolder).
 */
@Composable
fun FolderItem(
    folder: String,
    isSelected: Boolean,
    onToggle: () -> Unit,
    onToggleFolder: () -> Unit,
    screenHeight: Float
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(vertical = (screenHeight * 0.01f).dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_folder_smart_switch),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = folder,
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        Checkbox(checked = isSelected, onCheckedChange = { onToggleFolder() })
    }
}

/**
 * The loader gives a ready Bitmap (video frames) or a Uri to read, scaled down to about 256 px.
 */
private fun thumbnailBitmap(context: Context, thumb: Any?): ImageBitmap? = when (thumb) {
    is Bitmap -> thumb.asImageBitmap()
    is Uri -> runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(thumb)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val options = BitmapFactory.Options().apply {
            inSampleSize = maxOf(1, minOf(bounds.outWidth, bounds.outHeight) / 256)
        }
        context.contentResolver.openInputStream(thumb)?.use { BitmapFactory.decodeStream(it, null, options) }
    }.getOrNull()?.asImageBitmap()
    else -> null
}
