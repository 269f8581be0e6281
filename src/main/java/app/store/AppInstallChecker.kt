package app.store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens an app, or its store page when it is not installed. */
object AppInstallChecker {

    /** Starts [packageName] when installed; otherwise opens its page in the store, for [requestCode]. */
    @JvmStatic
    fun openOrInstall(activity: Activity, packageName: String, requestCode: Int) {
        val launch = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            activity.startActivity(launch)
            return
        }
        openAppPage(activity, packageName, requestCode)
    }

    /** Opens the page of [packageName] in the store, for [requestCode]. */
    @JvmStatic
    fun openAppPage(activity: Activity, packageName: String, requestCode: Int) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            activity.startActivityForResult(market, requestCode)
        } catch (e: ActivityNotFoundException) {
            activity.startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")), requestCode)
        }
    }
}
