package app.handwriting

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate
import java.util.ArrayList

public suspend fun recognizeInkCoroutine(recognizer: Ma.d_2, ink: Ma.e_2, context: Ma.f_2): Candidates {
    val impl = recognizer as Oa.b_2
    val jni = impl.a.get()
    // Throws IllegalStateException once the recognizer has been closed.
    Preconditions.checkState(jni != null, "Recognizer has been closed")
    val call = h9.q0_2(impl, jni, ink, context)
    val token = impl.d.token

    Preconditions.checkState(jni.b.get() > 0)

    val task: Task<Ka.a_2>

    // A token already cancelled skips the recognizer and yields a canceled task.
    if (token.isCancellationRequested) {
        task = Tasks.forCanceled()
    } else {
        val source = CancellationTokenSource()
        // The completion source is bound to its own token, which the runner and the cancel
        // listener both receive.
        val completion = TaskCompletionSource<Ka.a_2>(source.token)
        val cancelListener = Ia.r_2(impl.c, token, source, completion)
        val runner = Ia.s_2(jni, token, source, call, completion, 0)
        jni.a.f(runner, cancelListener)
        task = completion.task
    }

    val result = HandwritingPadUtils.awaitTask(task) as Ka.a_2
    val candidates = result.a
    val list = ArrayList<String>()

    for (candidate in candidates as Iterable<RecognitionCandidate>) {
        var text: String? = candidate.a
        // Null or empty texts are dropped, so the result can hold fewer candidates, or none.
        if (text == null || text.length <= 0) {
            text = null
        }

        if (text != null) {
            list.add(text)
        }
    }

    return Candidates(list.toList())
}
