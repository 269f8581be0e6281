/*
 * Registers a FileProvider under its own class name and looks up, from the package manager, the
 * authority declared for it.
 */
package com.renlenex.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

public class AnalyticsFileProvider extends FileProvider {
    public static String getAuthority(Context context) throws PackageManager.NameNotFoundException {
        ComponentName cn = new ComponentName(context, AnalyticsFileProvider.class.getName());
        // Throws NameNotFoundException when the package declares no provider of this class.
        ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(cn, 0);
        return providerInfo.authority;
    }
}
