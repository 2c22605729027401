/*
 * Compares the installed versionCode with an integer resource; HomeTest sets versionCode to 0 to
 * take the false branch.
 */
package com.seldezo.iqtest.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import com.iqtestsmartquiz.iqtestbraingame.R;

public class VersionChecker {

    /**
     * True when the installed version code is at least the minimum supported one, the integer
     * resource min_version_code.
     */
    public static boolean isAppUpToDate(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode >= context.getResources().getInteger(R.integer.min_version_code);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found counts as out of date.
            return false;
        }
    }
}
