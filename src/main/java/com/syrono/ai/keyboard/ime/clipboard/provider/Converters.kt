package com.syrono.ai.keyboard.ime.clipboard.provider

/** Stores the mime type list of clipboard rows as one comma-separated column. */
class Converters {
    companion object {
        @JvmStatic
        fun mimeTypesToString(mimeTypes: Array<String>?): String? = mimeTypes?.joinToString(",")

        @JvmStatic
        fun stringToMimeTypes(value: String?): Array<String> =
            if (value.isNullOrEmpty()) emptyArray() else value.split(",").toTypedArray()
    }
}
