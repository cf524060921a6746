package app.handwriting

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException

internal suspend fun downloadModelCoroutine(model: Ma.b_2?): ModelDownloaded {
    val manager = Ha.e_2.a()
    val conditions = Ha.b_2(false)

    // Checked before choosing a manager, so a null model throws before any task exists.
    Preconditions.checkNotNull(model, "RemoteModel cannot be null")
    val task: Task<Void>

    // With no manager for this model type, a failed task with code 13 takes the download's place,
    // so both paths end in the same await.
    if (manager.a.containsKey(Ma.b_2::class.java)) {
        task = manager.b(Ma.b_2::class.java).download(model, conditions)
    } else {
        task = Tasks.forException(MlKitException("Feature model '" + Ma.b_2::class.java.simpleName + "' doesn't have a corresponding modelmanager registered.", 13))
    }

    HandwritingPadUtils.awaitTask(task)
    return ModelDownloaded
}
