/*
 * Looks up resources, system services and package details through the one Context it holds, so
 * callers need only this object. Each member asks context.resources afresh on every call rather
 * than caching it, so results follow the context's current configuration. Colors and drawables go
 * through ContextCompat, which resolves them against the context's theme.
 */
package com.velrotor.reader.base

import android.app.NotificationManager
import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.velrotor.reader.base.utils.VolatileResources

/**
 * The app's resource look-ups, bound to the application context.
 */
class AppResources(private val context: Context, private val volatileResources: VolatileResources) {

    private val resources get() = context.resources

    val displayMetrics: DisplayMetrics get() = resources.displayMetrics

    val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun getString(id: Int): String = resources.getString(id)

    fun getString(id: Int, vararg formatArgs: Any?): String = resources.getString(id, *formatArgs)

    fun getText(id: Int): CharSequence = resources.getText(id)

    fun getBoolean(id: Int): Boolean = resources.getBoolean(id)

    fun getInteger(id: Int): Int = resources.getInteger(id)

    fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    fun getDimension(id: Int): Float = resources.getDimension(id)

    fun getDimensionPixelSize(id: Int): Int = resources.getDimensionPixelSize(id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getStringArray(id: Int): Array<String> = resources.getStringArray(id)

    /**
     * Without format args this calls the overload that takes none, which returns the plural text
     * unformatted. Passing an empty array to the formatting overload would instead fail on any
     * format specifier that has no argument.
     */
    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) resources.getQuantityString(id, quantity)
        else resources.getQuantityString(id, quantity, *formatArgs)

    /**
     * Returns 0 when no resource of that name, type and package exists, so callers must check for
     * 0 before using the id.
     */
    fun getIdentifier(name: String, type: String, packageName: String): Int =
        resources.getIdentifier(name, type, packageName)

    fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) = resources.getValue(id, outValue, resolveRefs)

    fun getAssets(): AssetManager = context.assets

    fun getWindowManager(): WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * The answer comes from the is_tablet boolean resource, so it follows whatever resource
     * qualifiers the app defines for that value.
     */
    fun isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)

    fun packageName(): String = context.packageName

    /**
     * PackageInfo.versionName may be null, and that case yields an empty string here.
     */
    fun versionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
