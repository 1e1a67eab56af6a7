// Stand-in for the Android Image Cropper: no crop screen here; CropImageActivity cuts the picked image to the asked aspect ratio (centred) with the framework Bitmap calls, writes a JPEG to the cache and returns its uri.
package com.theartofdev.edmodo.cropper

/** Only the option enums; there is no crop view. Both options only shape the (absent) crop screen. */
class CropImageView private constructor() {
    enum class Guidelines { ON }
    enum class CropShape { OVAL }
}
