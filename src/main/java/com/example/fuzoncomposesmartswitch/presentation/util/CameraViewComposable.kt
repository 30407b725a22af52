package com.example.fuzoncomposesmartswitch.presentation.util

import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

import java.util.concurrent.Executors

/**
 * Back-camera preview whose frames are scanned for a QR code; each decoded text goes to
 * onQrCodeReceived, on the analysis thread.
 */
@Composable
fun CameraViewComposable(navController: NavController, onQrCodeReceived: (String) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val previewView = remember { PreviewView(context) }
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    LaunchedEffect(lifecycleOwner) {
        CameraPreviewBinder(
            ProcessCameraProvider.getInstance(context),
            context,
            lifecycleOwner,
            previewView,
            cameraExecutor,
            onQrCodeReceived
        ).bind()
    }
    DisposableEffect(cameraExecutor) { ExecutorShutdownEffect(cameraExecutor) }
    AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
}

/**
 * Reads the frame's luminance (Y) plane with ZXing; frames without a QR code are skipped. The frame
 * is always closed, so the analyser receives the next one.
 */
fun decodeQRCodeWithZxing(imageProxy: ImageProxy, onBarcodeScanned: (String) -> Unit) {
    try {
        val plane = imageProxy.planes[0]
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
        val source = PlanarYUVLuminanceSource(
            bytes, plane.rowStride, imageProxy.height, 0, 0, imageProxy.width, imageProxy.height, false
        )
        onBarcodeScanned(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    } catch (e: ReaderException) {
        // No QR code in this frame.
    } finally {
        imageProxy.close()
    }
}
