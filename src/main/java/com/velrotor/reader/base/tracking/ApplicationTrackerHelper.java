/*
 * Counts how many screens are showing and reports application start, stop and destroy events to
 * TrackingUtilities, with start and stop sent two seconds later through a Handler. The constructor
 * loads the last tracked version code from preferences. Each start compares it with the installed
 * version code, so the report can flag a first run or an update. applicationStarted raises the
 * counter and cancels any pending stop report. applicationStopped lowers it and schedules a stop
 * report only once the counter reaches zero.
 */
package com.velrotor.reader.base.tracking;

import android.content.pm.PackageManager;
import android.os.Handler;

import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;

public class ApplicationTrackerHelper {

    private static final String TAG = "ApplicationTrackerHelper";
    private static ApplicationTrackerHelper instance;
    public static final int TRACKING_DELAY = 2000;    // 2 seconds

    private volatile int mCounter = 0;
    /**
     * Created without a Looper, so it posts to the Looper of the thread that first calls
     * getInstance.
     */
    private final Handler mHandler = new Handler();
    private Runnable mStopTrackingRunnable;

    private int mLatestTrackedVersionCode;

    private ApplicationTrackerHelper() {
        mLatestTrackedVersionCode = ReaderPreferenceUtilities.getPreferencesInt("latest_tracked_version_code", 0);
    }

    public static ApplicationTrackerHelper getInstance() {
        if (instance == null) {
            synchronized (ApplicationTrackerHelper.class) {
                if (instance == null) {
                    instance = new ApplicationTrackerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Call this method when the application has been resumed and displayed to the user
     */
    public void applicationStarted(final AbstractTracker.StartingMethods startingMethod) {
        // True only while no version code has ever been stored, since the preference defaults to
        // 0.
        final boolean fistRun = mLatestTrackedVersionCode == 0;
        // Stays 0 if the package lookup fails, and is then compared and stored like a real version
        // code.
        int versionCode = 0;
        try {
            versionCode = ContextHolder.Companion.getInstance().context.getPackageManager().getPackageInfo(
                    ContextHolder.Companion.getInstance().context.getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: stored 41 and installed 42 gives true, and 42 is saved, so later starts report
        // false.
        final boolean versionChanged = mLatestTrackedVersionCode != versionCode;
        if (versionChanged) {
            ReaderPreferenceUtilities.applyPreferenceValue("latest_tracked_version_code", versionCode);
            mLatestTrackedVersionCode = versionCode;
        }

        mCounter++;
        // A start within two seconds of the last stop cancels that stop report, so a quick pause
        // and resume is not reported as a stop.
        if (mStopTrackingRunnable != null) {
            mHandler.removeCallbacks(mStopTrackingRunnable);
        }
        // The flags are captured now and sent 2000 ms later; earlier start posts are not
        // cancelled.
        mHandler.postDelayed(() ->
                TrackingUtilities.INSTANCE.applicationStarted(fistRun, startingMethod, versionChanged), TRACKING_DELAY);
    }

    /**
     * Call this method when the application has been paused and not displayed to the user
     */
    public void applicationStopped() {
        mCounter--;
        if (!isRunning()) {
            // Clamps the counter to zero if there were more stops than starts.
            mCounter = 0;

            if (mStopTrackingRunnable != null) {
                mHandler.removeCallbacks(mStopTrackingRunnable);
            }
            // Replaces any pending stop report, so only the latest one fires.
            mStopTrackingRunnable = TrackingUtilities.INSTANCE::applicationStopped;
            mHandler.postDelayed(mStopTrackingRunnable, TRACKING_DELAY);
        }
    }

    public boolean isRunning() {
        return mCounter > 0;
    }

    public void applicationDestroyed() {
        // Reports destruction only when no screen is counted as running.
        if (!isRunning()) {
            mCounter = 0;
            TrackingUtilities.INSTANCE.applicationDestroyed();
        }
    }

}
