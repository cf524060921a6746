/*
 * Runs recognition on the given recognizer, awaits the task and returns the candidate texts in
 * their original order as Candidates.
 */
package app.handwriting

import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.Ink
import com.google.mlkit.vision.digitalink.RecognitionContext
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate
import java.util.ArrayList
import kotlinx.coroutines.tasks.await

public suspend fun recognizeInkCoroutine(recognizer: DigitalInkRecognizer, ink: Ink, context: RecognitionContext): Candidates {
    // Fails with the recogniser's own exception once it has been closed.
    val task = recognizer.recognize(ink, context)

    val result = task.await()
    val candidates = result.candidates
    val list = ArrayList<String>()

    for (candidate in candidates as Iterable<RecognitionCandidate>) {
        var text: String? = candidate.text
        // A null or empty text is skipped, so the result can be shorter than the candidate list,
        // or empty.
        if (text == null || text.length <= 0) {
            text = null
        }

        if (text != null) {
            list.add(text)
        }
    }

    return Candidates(list.toList())
}
