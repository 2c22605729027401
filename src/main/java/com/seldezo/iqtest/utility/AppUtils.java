/*
 * Static helpers shared by the screens: system typefaces by family name, a short toast, a
 * plain-text share, a connectivity check that decides whether ads are requested, and start-up of
 * the ads SDK. None of them keeps state; each works only on the Context it is given.
 */
package com.seldezo.iqtest.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

public class AppUtils {

    public static Typeface getTitleTypeface(Context context) {
        // Typeface.create picks a system font by family name, so no font asset is loaded.
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    // Roboto Medium, the system's medium sans-serif.
    public static Typeface getTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getButtonTypeface(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Throws ActivityNotFoundException when no app can take the text.
     */
    public static void shareText(Context context, String text) {
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set
        // here, so the caller must pass an Activity.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    // No ad can load without a connected network.
    public static boolean shouldShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this is null, which is what AppTest.noNetwork sets up; the null
        // check turns that case into false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
