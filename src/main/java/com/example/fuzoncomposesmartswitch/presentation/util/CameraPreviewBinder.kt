/*
 * Connects the back camera to a preview view and to a frame analyzer that hands decoded QR text to
 * the callback. bind only registers a listener on the provider future, which runs on the main
 * thread once the provider is ready. bindCamera then attaches both use cases to the lifecycle
 * owner, so the camera follows that owner's lifecycle.
 */
package com.example.fuzoncomposesmartswitch.presentation.util

import android.content.Context
import android.util.Log

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutorService

internal class CameraPreviewBinder(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val ctx: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val cameraExecutor: ExecutorService,
    private val onBarcodeScanned: (String) -> Unit
) {
    suspend fun bind() {
        cameraProviderFuture.addListener({
            bindCamera()
        }, ContextCompat.getMainExecutor(ctx))
    }

    private fun bindCamera() {
        // get does not block here, because this runs only from the listener, after the future has
        // completed.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }

        // Keeping only the latest frame drops frames that arrive while the analyzer on
        // cameraExecutor is still busy.
        val imageAnalyzer = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build().also {
                it.setAnalyzer(cameraExecutor) { imageProxy ->
                    decodeQRCodeWithZxing(imageProxy, onBarcodeScanned)
                }
            }

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try {
            // Clearing earlier bindings first means each call starts with no use cases bound.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalyzer
            )
        } catch (e: Exception) {
            Log.e("CameraPreview", "Camera binding failed", e)
        }
    }
}
