/*
 * Gathers stateless helpers in one companion object: alert dialogs and the runtime-permission
 * prompt flow, small float and int math, screen metrics, bitmap orientation and saving,
 * touch-pointer lookup, whole-file text I/O and a way to check a switch without its listener
 * treating it as user input. The permission flow runs showPermissionDialog into showDialog, which
 * wires in either actionClickListener or settingsClickListener. The only state kept between calls
 * is the SILENT tag on a switch. setCheckedSilently must set that tag before the checked change so
 * that isUserChange, called from the switch's listener, can see it.
 */
package app.coloring.analytics

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.coloring.ui.RateUsDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renlenex.coloring.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import permissions.dispatcher.PermissionRequest

class CommonUtils {
    companion object Helpers {

        fun showDialog(
            context: Context?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            title: String?,
            message: String?,
            positiveOnClickListener: DialogInterface.OnClickListener?,
            negativeOnClickListener: DialogInterface.OnClickListener?
        ) {
            // With a null context nothing is shown. setCancelable(false) means back or an outside
            // tap cannot dismiss the dialog, so only a button closes it.
            context ?: return

            val builder = AlertDialog.Builder(context)
            builder.setMessage(message)
            builder.setPositiveButton(positiveButtonText, positiveOnClickListener)
            builder.setTitle(title)
            builder.setNegativeButton(negativeButtonText, negativeOnClickListener)
            builder.setCancelable(false)
            builder.show()
            return
        }

        // Maps 0..100 onto a logarithmic 0..1 curve
        fun logarithmicScale(value: Float): Float {
            // Worked values: 0 gives 1 - log100/log100 = 0, 90 gives 1 - log10/log100 = 0.5, and
            // 99 gives 1 - 0 = 1. The curve rises slowly at first and steeply near the top.
            return (1 - Math.log(100.0 - value) / Math.log(100.0)).toFloat()
        }

        fun interpolate(from: Float, to: Float, progress: Float): Float {
            // progress is not clamped. For example, (10, 20, 0.25) gives 12.5, and a progress
            // above 1 extrapolates past to.
            return from + (to - from) * progress
        }

        fun lerpInt(from: Int, to: Int, progress: Float): Int {
            // toInt truncates toward zero. For example, (0, 10, 0.99) gives 9.9, which becomes 9,
            // not 10.
            return (from + (to - from) * progress).toInt()
        }

        fun clampFloat(value: Float, minValue: Float, maxValue: Float): Float {
            return when {
                value < minValue -> minValue
                value > maxValue -> maxValue
                else -> value
            }
        }

        fun clampInt(value: Int, minValue: Int, maxValue: Int): Int {
            return when {
                value < minValue -> minValue
                value > maxValue -> maxValue
                else -> value
            }
        }

        /**
         * Comparing this against a squared radius gives the same ordering as distance, with no
         * square root.
         */
        fun squaredDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x2 - x1
            val dy = y2 - y1

            return dx * dx + dy * dy
        }

        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.sqrt(squaredDistance(x1, y1, x2, y2).toDouble()).toFloat()
        }

        fun dpToPx(dp: Int): Float {
            // Uses the system resources' density, not a particular context's. With density 2.0,
            // 8dp returns 16px.
            return dp * Resources.getSystem().displayMetrics.density
        }

        fun getScreenHeight(context: Context?): Float {
            // A null context returns 0. A null defaultDisplay leaves metrics at their zero
            // defaults, which also returns 0.
            context ?: return 0f
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getMetrics(metrics)
            return metrics.heightPixels.toFloat()
        }

        fun getScreenWidth(context: Context?): Float {
            context ?: return 0f
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getMetrics(metrics)
            return metrics.widthPixels.toFloat()
        }

        fun parseGravity(gravity: String?): Int {
            // Null or empty input, and any unmatched string, fall back to CENTER. Matching is
            // case-sensitive. "left" and "right" map to START and END, so they mirror under
            // right-to-left layouts.
            return if (TextUtils.isEmpty(gravity)) {
                Gravity.CENTER
            } else when (gravity) {
                "top" -> Gravity.TOP
                "bottom" -> Gravity.BOTTOM
                "left" -> Gravity.START
                "right" -> Gravity.END
                "center" -> Gravity.CENTER
                else -> Gravity.CENTER
            }
        }

        /** The id that R.id gives the view named [name], or View.NO_ID when there is none (tooltip anchors). */
        fun resolveId(name: String?): Int = try {
            // Looks up a public static field on R.id by reflection. A null name becomes an empty
            // field name, which has no field and so returns NO_ID.
            R.id::class.java.getField(name ?: "").getInt(null)
        } catch (e: ReflectiveOperationException) {
            View.NO_ID
        }

        fun getTabFragmentId(id: String): Int {
            // A non-numeric id throws NumberFormatException. Any number other than 0, 2 or 3,
            // including 1, selects the library tab.
            return when (Integer.parseInt(id)) {
                0 -> R.id.storiesFragment
                2 -> R.id.createFragment
                3 -> R.id.myProjectsFragment
                else -> R.id.libraryFragment
            }
        }

        // Rotates the bitmap according to the EXIF orientation of the photo file
        fun fixOrientation(bitmap: Bitmap, photoPath: String?): Bitmap? {
            // Returns null when the path is null, the file does not exist, or reading the EXIF
            // throws IOException. Mirrored EXIF orientations are not matched, so they keep angle
            // 0.
            try {
                if (photoPath != null) {
                    val photoFile = File(photoPath)
                    if (photoFile.exists()) {
                        val exif = ExifInterface(photoPath)
                        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        var rotationAngle = 0
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotationAngle = 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotationAngle = 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotationAngle = 270
                        }
                        val matrix = Matrix()
                        if (rotationAngle != 0) {
                            matrix.preRotate(rotationAngle.toFloat())
                        }
                        // A new bitmap is built even when no rotation is needed. The identity
                        // matrix then produces the same pixels, and filtering is on for rotated
                        // output.
                        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        fun flipVertical(bmp: Bitmap, isRecycle: Boolean): Bitmap {
            val matrix = Matrix()
            // A y-scale of -1 around the bitmap's centre mirrors it top to bottom within the same
            // bounds.
            matrix.setScale(1f, -1f, bmp.width / 2f, bmp.height / 2f)
            val flippedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, false)
            // When isRecycle is true the source bitmap is freed, so the caller must not use bmp
            // afterwards.
            if (isRecycle) {
                bmp.recycle()
            }
            return flippedBitmap
        }

        fun hasCameraPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }

        fun hasStoragePermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }


        /**
         * Opens this app's system details screen through startActivityForResult. The fragment's
         * result callback then receives requestCode, typically so it can re-check the permission.
         * The fragment must be attached to an activity when the button is pressed.
         */
        internal class settingsClickListener(private val fragment: Fragment, private val requestCode: Int) : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", fragment.activity!!.packageName, null)
                intent.data = uri
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Does nothing itself. The dialog still closes through the button's default dismissal.
         */
        internal object noOpClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
            }
        }

        /**
         * Uses the framework AlertDialog rather than the appcompat one, and leaves it cancelable.
         * Only the positive button runs caller code.
         */
        fun showDeleteConfirmDialog(context: Context?, onOkClickListener: DialogInterface.OnClickListener?) {
            context ?: return
            val builder = android.app.AlertDialog.Builder(context)
            builder.setTitle(context?.resources?.getString(R.string.gen_warning))
            builder.setMessage(context?.resources?.getString(R.string.story_delete_message))
            builder.setPositiveButton(context?.resources?.getString(R.string.btn_ok_capital), onOkClickListener)
            builder.setNegativeButton(context?.resources?.getString(R.string.gen_cancel), noOpClickListener)
            builder.show()
        }

        fun isEnabled(): Boolean {
            return false
        }

        /**
         * proceed() on the PermissionsDispatcher request asks the system for the permission again.
         * With a null callback the button only closes the dialog.
         */
        internal class actionClickListener(private val callback: PermissionRequest?) : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                callback?.proceed()
            }
        }


        fun showPermissionDialog(
            fragment: Fragment?, permission: String, callback: PermissionRequest?, requestCode: Int,
            oKMessage: String, settingsMessage: String
        ) {
            fragment ?: return

            // Throws if the fragment is not attached to an activity.
            val context = fragment.activity!!

            // This is true when the platform says an explanation should come first. In that case
            // an OK-only dialog leads back into the request. Otherwise the user is offered the
            // settings screen with a Cancel button, whose null listener only dismisses.
            val rationaleByPermission = ActivityCompat.shouldShowRequestPermissionRationale(context, permission)

            if (rationaleByPermission) {
                val okTitle = context.getString(R.string.btn_ok_capital)
                showDialog(context, okTitle, null, null,
                    oKMessage, actionClickListener(callback), null)
            } else {
                val settingsTitle = context.getString(R.string.gen_settings)
                showDialog(context, settingsTitle,
                    context.getString(R.string.gen_cancel), null,
                    settingsMessage, settingsClickListener(fragment, requestCode), null)
            }
        }

        fun isTablet(): Boolean {
            // Counts large and xlarge screen-size buckets of the system configuration as tablets.
            // Normal and small return false.
            val screenLayout: Int = Resources.getSystem().configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK
            return screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                    screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
        }

        fun getPointerPosition(event: MotionEvent, id: Int): PointF? {
            // findPointerIndex returns -1 for an id not in this event, which yields null.
            val pointerIndex = event.findPointerIndex(id)
            return if (pointerIndex >= 0 && pointerIndex < event.pointerCount)
                PointF(event.getX(pointerIndex), event.getY(pointerIndex))
            else
                null
        }

        /**
         * Writes into the caller's point and returns true. If the id is absent it returns false
         * and leaves point unchanged.
         */
        fun fillPointerPosition(event: MotionEvent, id: Int, point: PointF): Boolean {
            val pointerIndex = event.findPointerIndex(id)
            return if (pointerIndex >= 0 && pointerIndex < event.pointerCount) {
                point.set(event.getX(pointerIndex), event.getY(pointerIndex))
                true
            } else
                false
        }

        fun readFileText(file: File?): String {
            // A null or missing file reads as an empty string. use closes the reader even if
            // reading throws.
            return if (file == null || !file.exists())
                ""
            else {
                val s = file.bufferedReader()
                s.use { it.readText() }
            }
        }


        fun writeFileText(file: File?, text: String) {
            // FileOutputStream truncates and overwrites any existing content. I/O errors propagate
            // to the caller, and a null file or empty path writes nothing.
            if (file != null && !file.path.isEmpty()) {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.bufferedWriter().use { it.write(text) }
            }
        }

        fun saveBitmap(f: File, bitmap: Bitmap?, format: Bitmap.CompressFormat) {
            try {
                // Creates missing parent directories and the file before writing. Quality 100 is
                // passed on, and lossless formats such as PNG ignore it.
                if (!f.exists()) {
                    val dir = File(f.parent)
                    dir.mkdirs()
                    f.createNewFile()
                }
                // A null bitmap still opens the stream, leaving an empty file.
                FileOutputStream(f).use { fOut -> bitmap?.compress(format, 100, fOut) }
            } catch (e: Exception) {
                // Errors are reported to Crashlytics and logcat, then swallowed, so callers cannot
                // tell that saving failed.
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Save Bitmap", e.message.toString())
            }
        }

        fun showScreenFragment(fragmentManager: FragmentManager?, screenText: String) {
            val screenFragment = RateUsDialogFragment()
            val args = Bundle()
            // The dialog reads the screen name under the "screen_name" key. A null fragmentManager
            // means nothing is shown.
            args.putString("screen_name", screenText)

            screenFragment.arguments = args
            fragmentManager?.let {
                screenFragment.show(it,
                    RateUsDialogFragment::class.java.name)
            }
        }

        /** Checks [switch] without its listener acting: [isUserChange] is false during the change. */
        fun setCheckedSilently(switch: CompoundButton, checked: Boolean) {
            // The switch's change listener runs synchronously inside the isChecked assignment, so
            // it sees the tag. Resetting the tag to null afterwards discards any tag the switch
            // held before.
            switch.tag = SILENT
            switch.isChecked = checked
            switch.tag = null
        }

        /** Whether the switch's change comes from the user rather than from [setCheckedSilently]. */
        fun isUserChange(switch: CompoundButton): Boolean = switch.tag != SILENT

        /**
         * Compared by string equality, so any tag equal to this text counts as a silent change.
         */
        private const val SILENT = "silent"
    }
}
