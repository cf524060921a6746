package app.cropper

import android.net.Uri

/**
 * As a data class, equality and copy cover both uri and cropImageOptions.
 */
public data class CropImageContractOptions (
    /** The input uri of the image to crop, if any */
    public val uri: Uri?,
    /** The options for the cropped image */
    public val cropImageOptions: CropImageOptions,
)
