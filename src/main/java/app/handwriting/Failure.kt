package app.handwriting

import com.google.mlkit.common.MlKitException

/** Failure result with its error message, error kind and whether the model is missing. */
data class Failure(val error: String, val errorKind: String?, val noSuchModel: Boolean) : ModelDownloadResult {
    companion object {
        /** A failed download task: ML Kit's NOT_FOUND means there is no such model. */
        fun fromThrowable(e: Throwable): Failure {
            val code = (e as? MlKitException)?.errorCode
            return Failure(e.message ?: e.javaClass.simpleName, code?.toString() ?: e.javaClass.simpleName, code == MlKitException.NOT_FOUND)
        }
    }
}
