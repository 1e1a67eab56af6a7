// Stand-in for the Android Image Cropper: no crop screen here; CropImageActivity cuts the picked image to the asked aspect ratio (centred) with the framework Bitmap calls, writes a JPEG to the cache and returns its uri.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object CropImage {
    /** Request code of ActivityBuilder.start. */
    const val CROP_IMAGE_ACTIVITY_REQUEST = 203
    /** Result code of a failed crop; the error is in the result. */
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    /** CropImageActivity intent extras: source uri (Parcelable), aspect ratio (Ints; 0 = keep the image's). */
    const val EXTRA_SOURCE_URI = "com.theartofdev.edmodo.cropper.SOURCE_URI"
    const val EXTRA_ASPECT_RATIO_X = "com.theartofdev.edmodo.cropper.ASPECT_RATIO_X"
    const val EXTRA_ASPECT_RATIO_Y = "com.theartofdev.edmodo.cropper.ASPECT_RATIO_Y"
    /** Result intent extras: the cropped image's uri (Parcelable) or the failure (Serializable Exception). */
    const val EXTRA_RESULT_URI = "com.theartofdev.edmodo.cropper.RESULT_URI"
    const val EXTRA_RESULT_ERROR = "com.theartofdev.edmodo.cropper.RESULT_ERROR"

    @JvmStatic
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    /** Reads the result intent; a null intent (cancelled) gives a result with neither uri nor error. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getActivityResult(data: Intent?): ActivityResult = ActivityResult(
        data?.getParcelableExtra(EXTRA_RESULT_URI),
        data?.getSerializableExtra(EXTRA_RESULT_ERROR) as? Exception,
    )

    class ActivityBuilder internal constructor(private val source: Uri?) {
        private var aspectX = 0
        private var aspectY = 0
        private var guidelines: CropImageView.Guidelines? = null
        private var cropShape: CropImageView.CropShape? = null

        fun setGuidelines(guidelines: CropImageView.Guidelines) = apply { this.guidelines = guidelines }

        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) = apply {
            aspectX = aspectRatioX
            aspectY = aspectRatioY
        }

        /** The written image stays rectangular; the shape only outlines the crop on a crop screen. */
        fun setCropShape(cropShape: CropImageView.CropShape) = apply { this.cropShape = cropShape }

        fun getIntent(context: Context): Intent = Intent(context, CropImageActivity::class.java)
            .putExtra(EXTRA_SOURCE_URI, source)
            .putExtra(EXTRA_ASPECT_RATIO_X, aspectX)
            .putExtra(EXTRA_ASPECT_RATIO_Y, aspectY)

        /** Starts CropImageActivity for the fragment's result under [CROP_IMAGE_ACTIVITY_REQUEST]. */
        @Suppress("DEPRECATION")
        fun start(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST)
        }
    }

    class ActivityResult internal constructor(private val resultUri: Uri?, private val resultError: Exception?) {
        val isSuccessful: Boolean get() = resultError == null && resultUri != null

        /** The cropped image; only in a successful result. */
        val uri: Uri get() = resultUri ?: throw IllegalStateException("No cropped image in this result")

        /** Why the crop failed; only in a result with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE. */
        val error: Exception get() = resultError ?: throw IllegalStateException("No error in this result")
    }
}
