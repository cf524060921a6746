package app.cropper

import android.content.DialogInterface
import android.view.KeyEvent
import com.canhub.cropper.CropImageActivity

// Finishes the crop activity when the back key is released while the dialog is shown.
class CropBackKeyListener(
  private val activity: CropImageActivity
) : DialogInterface.OnKeyListener {
  override fun onKey(
    dialog: DialogInterface?,
    keyCode: Int,
    event: KeyEvent?
  ): Boolean {
    // Acts only on release, so one back tap finishes the activity once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event!!.action == KeyEvent.ACTION_UP)) {
      activity.i()
      activity.finish()
    }
    // Consumes every key, so the dialog never handles any key itself.
    return true
  }
}
