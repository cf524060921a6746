/*
 * Shrinks an image from a content Uri to at most 512 pixels wide and saves it as PNG in the cache
 * directory, on the IO dispatcher. A bounds-only decode gives the size, a power-of-two sample size
 * cheapens the real decode, then an exact scale sets the width.
 */
package com.syrono.ai.keyboard.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUtilsForCleverVision {
    suspend fun resizeImage(context: Context, imageUri: Uri): Uri? = withContext(Dispatchers.IO) {
        // Decode just the bounds of the image
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val inputStream = context.contentResolver.openInputStream(imageUri)
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()

        // Calculate inSampleSize
        val inSampleSize = if (options.outHeight > 512 || options.outWidth > 512) {
            val halfHeight: Int = options.outHeight / 2
            val halfWidth: Int = options.outWidth / 2

            var inSampleSize = 1
            while (halfHeight / inSampleSize >= 512 && halfWidth / inSampleSize >= 512) {
                inSampleSize *= 2
            }

            inSampleSize
        } else {
            1
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        val inputStream2 = context.contentResolver.openInputStream(imageUri)
        var bitmap = BitmapFactory.decodeStream(inputStream2, null, options)
        inputStream2?.close()

        // Resize bitmap
        val aspectRatio: Float = (options.outWidth.toFloat() / options.outHeight.toFloat())
        val width: Int
        val height: Int
        if (options.outWidth > 512) {
            width = 512
            height = Math.round(width / aspectRatio)
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
            bitmap.recycle()
            bitmap = resizedBitmap
        }

        // Save the resized bitmap to a file
        if (bitmap != null) {
            // Every call overwrites this one file, so earlier returned Uris point to the newest
            // image.
            val file = File(context.cacheDir, "clever_vision_image.png")
            try {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, out)
                }
                return@withContext Uri.fromFile(file)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Reached when decoding gave no bitmap or writing the file failed.
        null
    }
}
