/*
 * Renders a string as a QR code image. QrCodeViewer asks generateQR for a 512 by 512 pixel bitmap
 * and shows it, and shows nothing when encoding fails.
 */
package com.example.chys.fragment

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

@Composable
fun QrCodeViewer(content: String) {
    val qrCodeBitmap = generateQR(content, 512)
    // A null bitmap skips the Image call, so nothing is drawn.
    qrCodeBitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = content,
        )
    }
}

/**
 * Returns null if the encoder throws WriterException. Both width and height take size, so size 512
 * yields a 512 by 512 bitmap.
 */
fun generateQR(content: String, size: Int) : Bitmap? {
    var qrBitmap: Bitmap? = null
    try {
        qrBitmap = BarcodeEncoder()
            .encodeBitmap(content, BarcodeFormat.QR_CODE, size, size)
    } catch (e: WriterException) {
        Log.e("generateQR()", e.message!!)
    }
    return qrBitmap
}
