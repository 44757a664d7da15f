/*
 * Pads a content view edge-to-edge from window insets and sets the status bar icon appearance, but
 * only on API 35 and later; below that every entry point returns at once. Each public adjuster
 * casts the view's context to an Activity, sets the icon appearance, then installs an insets
 * listener that recomputes padding on each dispatch. The listener uses the tablet, navigation-mode
 * and density-based status-bar-height helpers to choose the padding for each side.
 */
package com.velrotor.reader.weekli.weekliwebwidgets.services;

import static android.content.Context.DISPLAY_SERVICE;
import static android.view.Display.DEFAULT_DISPLAY;
import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsCompat;

public class EdgeToEdgeDisplay {
  /**
   * Sets the light-status-bar flag, then installs the padding listener. The view's context must be
   * an Activity or the cast throws ClassCastException.
   */
  public static void adjustContentConstraintsForBars(View viewContentContainer) {
    if (viewContentContainer == null ||validateVersion()) {
      return;
    }
    final Activity activity = (Activity) viewContentContainer.getContext();

    //icons color
    setStatusBarIconsColor(activity, true);
    //listener padding top
    setOnApplyWindowInsetsListener(activity, viewContentContainer);
  }

  /**
   * Passes false to setStatusBarIconsColor, which then sets no appearance, so only the padding
   * listener takes effect.
   */
  public static void adjustContentConstraintsForDarkBars(View viewContentContainer) {
    if (viewContentContainer == null ||validateVersion()) {
      return;
    }
    final Activity activity = (Activity) viewContentContainer.getContext();

    //icons color
    setStatusBarIconsColor(activity, false);
    //listener padding top
    setOnApplyWindowInsetsListener(activity, viewContentContainer);
  }

  /**
   * Keeps only the size bits of screenLayout; large and xlarge count as tablet, while small and
   * normal screens return false.
   */
  public static boolean isTablet(Context context) {
    int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static boolean isDarkTheme(Activity activity) {
    return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

  }

  /**
   * Picks a base value by density bucket, then scales it by density. For example, 160 dpi gives
   * 132 × 1.0 = 132 px; 420 dpi passes the over-320 test and gives 50 × 2.625 ≈ 131 px; 280 dpi
   * reaches the final else and gives 66 × 1.75 = 115 px.
   */
  public static int getDefaultStatusBarHeight(Context context) {
    int result = 0;
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int densityDpi = displayMetrics.densityDpi;
    if (densityDpi<= 160) {
      result = 132;
    } else if (densityDpi> 240 && densityDpi> 320){
      if (densityDpi <= 480){
        result = 50;
      } else if (densityDpi <= 640){
        result = 39;
      } else {
        result = 66;
      }
    } else {
      result = 66;
    }
    return (int) (result * displayMetrics.density);
  }

  /**
   * True means the platform is below API 35, and callers treat that as a signal to skip.
   */
  private static boolean validateVersion() {
    return  android.os.Build.VERSION.SDK_INT < 35;
  }

  /**
   * Does nothing for a finishing activity, a null controller or isDark false. Otherwise it picks
   * the flag by the current night mode and passes it as both appearance and mask, so only that bit
   * changes.
   */
  private static void setStatusBarIconsColor(Activity activity, boolean isDark) {
    if (activity == null ||  activity.isFinishing() || validateVersion()) {
      return;
    }
    WindowInsetsController windowInsetsController = activity.getWindow().getInsetsController();
    if (windowInsetsController != null) {
      if (isDark) {
        if (!isDarkTheme(activity)) {
          windowInsetsController.setSystemBarsAppearance( APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS);
        } else {
          windowInsetsController.setSystemBarsAppearance( 128, 128);
        }
      }
    }
  }

  /**
   * Reads the platform's navigation interaction-mode integer by name. Below API 29, or when the
   * resource is absent, it reports false, so callers add no navigation padding.
   */
  private static boolean isThreeButtonNavigation(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Resources resources = context.getResources();
      int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
      if (resourceId != 0) {
        int interactionMode = resources.getInteger(resourceId);
        return interactionMode == 0; // 0 = 3-buttons, 1 = gestures
      }
    }
    return false; // No encontrado
  }

  private static void setOnApplyWindowInsetsListener(Activity activity, View viewContentContainer) {
    if (validateVersion()) return;

    // Runs on every insets dispatch, such as a rotation or a bar change, so padding always
    // reflects the latest insets.
    viewContentContainer.setOnApplyWindowInsetsListener((view, insets) -> {
      if (activity == null || activity.isFinishing()) return insets;

      Context context = activity.getBaseContext();
      Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
      Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
      boolean isThreeButtonNavigation = isThreeButtonNavigation(context);

      int orientation = context.getResources().getConfiguration().orientation;
      boolean isTablet = isTablet(context);

      // Tablets take this branch even in landscape. The bottom gets navigation padding only with
      // three-button navigation.
      if (orientation == Configuration.ORIENTATION_PORTRAIT || isTablet) {
        int bottomPadding = isThreeButtonNavigation ? navigationInsets.bottom : 0;
        view.setPadding(0, statusBarInsets.top, 0, bottomPadding);
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Display display;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          display = view.getDisplay();
        } else {
          DisplayManager displayManager = (DisplayManager) view.getContext().getSystemService(DISPLAY_SERVICE);
          display = displayManager != null ? displayManager.getDisplay(DEFAULT_DISPLAY) : null;
        }

        int defaultStatusBar = getDefaultStatusBarHeight(context);
        // Without a display, the rotation defaults to ROTATION_0 and falls through to top-only
        // padding.
        int rotation = (display != null) ? display.getRotation() : 0;

        // At 90° the estimated status-bar height pads the left and the navigation inset pads the
        // right. At 270° the sides are swapped, and any other rotation pads only the top.
        if (rotation == Surface.ROTATION_90) {
          int rightPadding = isThreeButtonNavigation ? navigationInsets.right : 0;
          view.setPadding(defaultStatusBar, statusBarInsets.top, rightPadding, 0);
        } else if (rotation == Surface.ROTATION_270) {
          int leftPadding = isThreeButtonNavigation ? navigationInsets.left : 0;
          view.setPadding(leftPadding, statusBarInsets.top, defaultStatusBar, 0);
        } else {
          view.setPadding(0, statusBarInsets.top, 0, 0);
        }
      }

      // Returns the insets unconsumed so child views still receive them.
      return insets;
    });
  }
}
