// Stand-in for the AppRate library: counts launches and shows the app's own rate dialog once the
// minimum launches and days are reached, unless it was declined, rated, or the app has crashed.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate implements DialogInterface.OnClickListener {
    private static final String PREFS = "apprate_prefs";
    private final Activity activity;
    private final SharedPreferences prefs;
    private long minDays = 0;
    private long minLaunches = 0;
    private boolean showIfCrashed = true;
    private AlertDialog.Builder builder;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public AppRate setMinDaysUntilPrompt(long days) {
        minDays = days;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long launches) {
        minLaunches = launches;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean show) {
        showIfCrashed = show;
        return this;
    }

    public AppRate setCustomDialog(AlertDialog.Builder builder) {
        this.builder = builder;
        return this;
    }

    public void init() {
        if (!showIfCrashed) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            if (!(previous instanceof CrashRecorder)) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(prefs, previous));
            }
        }
        if (prefs.getBoolean("dont_show_again", false) || (!showIfCrashed && prefs.getBoolean("crashed", false))) {
            return;
        }
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("first_launch", now);
        long launches = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("first_launch", firstLaunch).putLong("launch_count", launches).commit();
        if (builder != null && launches >= minLaunches && now - firstLaunch >= minDays * 24 * 60 * 60 * 1000) {
            AlertDialog dialog = builder.create();
            dialog.show();
            int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
            for (final int which : buttons) {
                final AlertDialog shown = dialog;
                if (dialog.getButton(which) != null) {
                    dialog.getButton(which).setOnClickListener(v -> {
                        onClick(shown, which);
                        shown.dismiss();
                    });
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            prefs.edit().remove("launch_count").remove("first_launch").commit();
            return;
        }
        prefs.edit().putBoolean("dont_show_again", true).commit();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

    private static class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final SharedPreferences prefs;
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(SharedPreferences prefs, Thread.UncaughtExceptionHandler previous) {
            this.prefs = prefs;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            prefs.edit().putBoolean("crashed", true).commit();
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
