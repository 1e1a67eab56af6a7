// Stand-in for the Android Image Cropper: no crop screen here; CropImageActivity cuts the picked image to the asked aspect ratio (centred) with the framework Bitmap calls, writes a JPEG to the cache and returns its uri.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

/**
 * Shows nothing: crops the source (centred, largest rectangle of the asked ratio; upright per its
 * EXIF orientation; at most 2048 px a side) in onCreate and finishes with RESULT_OK and the JPEG's
 * file uri, or with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the exception.
 */
class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            @Suppress("DEPRECATION")
            val source: Uri = intent.getParcelableExtra(CropImage.EXTRA_SOURCE_URI)
                ?: throw IllegalArgumentException("No source image")
            val out = crop(
                source,
                intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0),
            )
            setResult(RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(out)))
        } catch (e: Exception) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, e))
        }
        finish()
    }

    private fun crop(source: Uri, aspectX: Int, aspectY: Int): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not an image: $source")
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        var bitmap = open(source).use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
            ?: throw IOException("Cannot decode image: $source")

        val degrees = try {
            open(source).use { ExifInterface(it).rotationDegrees }
        } catch (e: Exception) {
            0
        }
        if (degrees != 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
        }

        var w = bitmap.width
        var h = bitmap.height
        if (aspectX > 0 && aspectY > 0) {
            if (w.toLong() * aspectY > h.toLong() * aspectX) w = (h.toLong() * aspectX / aspectY).toInt() else h = (w.toLong() * aspectY / aspectX).toInt()
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w.coerceAtLeast(1), h.coerceAtLeast(1))

        val out = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        out.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return out
    }

    private fun open(uri: Uri) = contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")

    private companion object {
        const val MAX_SIDE = 2048
    }
}
