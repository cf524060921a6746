/*
 * Builds a DownloadTask whose id comes from its url, directory and file name, so equal inputs
 * always give the same id. The three parts are joined with the platform file separator and
 * MD5-digested as UTF-8. The digest is written as hex text, and that text's String hashCode
 * becomes the id. equals, hashCode and toString all cover those same three fields.
 */
package app.download

import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DownloadRequestBuilder(
    val url: String,
    val dirPath: String,
    val fileName: String
) {

    fun build(): DownloadTask {
        val localUrl = url
        val localDirPath = dirPath
        val localFileName = fileName
        // With "/" as separator, url "u", dirPath "d" and fileName "f.bin" join to "u/d/f.bin".
        val joinedPath = localUrl + File.separator + localDirPath + File.separator + localFileName
        // The task id is the hash of the hex MD5 digest of the full target path.
        val idHashCode = try {
            val digest = MessageDigest
                .getInstance("MD5")
                .digest(joinedPath.toByteArray(Charsets.UTF_8))
            val builtHash = StringBuilder(digest.size * 2)
            for (byteValue in digest) {
                val unsignedValue = byteValue.toInt()
                // For a byte value of 10, the padding gives "0a" rather than "a".
                if (unsignedValue < 16) {
                    builtHash.append("0")
                }
                builtHash.append(Integer.toHexString(unsignedValue))
            }
            builtHash.toString().hashCode()
        } catch (throwable: NoSuchAlgorithmException) {
            throw RuntimeException("NoSuchAlgorithmException", throwable)
        } catch (throwable: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", throwable)
        }
        return DownloadTask(
            url = localUrl,
            dirPath = localDirPath,
            id = idHashCode,
            fileName = localFileName
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DownloadRequestBuilder &&
            url == other.url &&
            dirPath == other.dirPath &&
            fileName == other.fileName
    }

    override fun hashCode(): Int {
        return (this.url.hashCode() * 31 + dirPath.hashCode()) * 31 + fileName.hashCode()
    }

    override fun toString(): String {
        return "Builder(url=" +
            url +
            ", dirPath=" +
            dirPath +
            ", fileName=" +
            fileName +
            ')'
    }
}
