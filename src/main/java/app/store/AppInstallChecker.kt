package app.store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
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
        openStorePage(activity, packageName, requestCode)
    }

    /** True when [packageName] is installed on the device. */
    @JvmStatic
    fun isInstalled(packageName: String, activity: Activity?): Boolean = try {
        activity?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens the store page of [packageName], for [requestCode]. */
    @JvmStatic
    fun openStorePage(activity: Activity?, packageName: String, requestCode: Int) {
        activity ?: return
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            activity.startActivityForResult(market, requestCode)
        } catch (e: ActivityNotFoundException) {
            activity.startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")), requestCode)
        }
    }
}
