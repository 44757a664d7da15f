/*
 * Static helpers built on the app's resources and assets. They read strings and dimensions, look
 * up key=value entries in asset files, open assets addressed by a prefixed URI, and fill format
 * strings with the default publication terms. The status bar and action bar heights are cached in
 * static fields, with 0 meaning not yet computed.
 */
package com.velrotor.reader.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourcesUtilities {

    private final static String TAG = "ResourcesUtilities";

    private ResourcesUtilities() {
    }

    public static String getString(final TypedArray aArray, final int aSubresource) {
        // Returns null when the index is past the end of the array instead of reading it.
        return (aArray.length() > aSubresource) ? aArray.getString(aSubresource) : null;
    }

    public static String convertColor2Html(final int aColor) {
        // Example: 0xFF336699 formats as "ff336699"; dropping the first two (alpha) digits gives
        // "#336699".
        String lColor = String.format("%08x", aColor);
        return lColor.length() == 6 ? "#" + lColor : "#" + lColor.substring(2);
    }

    /**
     * Scans lines shaped like name=value and returns the value from the first line whose name
     * matches exactly. It returns null if nothing matches or reading fails. Because the line is
     * split on every "=", the line "key=a=b" yields only "a".
     */
    public static String getConfigFromAsset(final Context aContext, final String aPath, final String aVarName) {
        InputStream lAssetInputStream = null;
        String lRet = null;
        BufferedReader lReader = null;

        try {
            lAssetInputStream = aContext.getAssets().open(aPath);
            lReader = new BufferedReader(new InputStreamReader(lAssetInputStream));
            String line;
            while ((line = lReader.readLine()) != null) {
                String[] nameValue = line.split("=");
                if (nameValue.length > 1 && aVarName.equals(nameValue[0])) {
                    lRet = nameValue[1];
                    break;
                }
            }
        } catch (IOException e) {
            // not much we can do
        } finally {
            // Both the stream and the reader are closed, and errors from closing are ignored.
            try {
                if (lAssetInputStream != null) {
                    lAssetInputStream.close();
                }
                if (lReader != null) {
                    lReader.close();
                }
            } catch (final IOException ex) {
            }
        }
        return lRet;
    }

    static public String getStringWithDefaultPublicationTerm(int aDefaultStringId) {
        final Resources lResources = ContextHolder.Companion.getInstance().context.getResources();

        // get term for "publication"
        Object[] lFillerArray = new Object[] {
                lResources.getString(R.string.defaultPublicationTerm)};

        // The publication term becomes the first format argument of the given string resource.
        return lResources.getString(aDefaultStringId, lFillerArray);
    }

    static public String getStringWithDefaultPublicationsTerm(int aDefaultStringId) {
        AppResources app = ContextHolder.Companion.getInstance().getAppResources();

        // get term for "publications"
        Object[] lFillerArray = new Object[] {
                app.getString(R.string.defaultPublicationsTerm)};

        return app.getString(aDefaultStringId, lFillerArray);
    }

    static public String getFirstLetterUpperCase(final String aString) {
        return (aString == null || aString.length() <= 0) ? "" : Character.toUpperCase(aString.charAt(0))
                + aString.substring(1);
    }

    private static int sStatusBarHeight;

    public static int getStatusBarHeight() {
        // Computed once and then cached. A missing or zero system dimension falls back to 30
        // passed through UIHelper.getPixels.
        if (sStatusBarHeight == 0) {
            int lIdentifier = ContextHolder.Companion.getInstance().getAppResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (lIdentifier > 0) {
                sStatusBarHeight = ContextHolder.Companion.getInstance().getAppResources().getDimensionPixelSize(
                        lIdentifier);
            }
            if (sStatusBarHeight == 0) {
                sStatusBarHeight = UIHelper.getPixels(30);
            }
        }
        return sStatusBarHeight;
    }

    private static int sActionbarHeight;

    public static int getActionBarHeight() {
        if (sActionbarHeight == 0) {
            final Context context = ContextHolder.Companion.getInstance().context;
            int[] lXMLAttributeNumbers = new int[] {
                android.R.attr.actionBarSize};
            final TypedArray tval = context.getTheme().obtainStyledAttributes(
                    lXMLAttributeNumbers);
            // Read from the theme of the held context. It defaults to 0 when the attribute is
            // absent, and 0 is then looked up again on the next call.
            sActionbarHeight = (int) tval.getDimension(0, 0);
            tval.recycle();
        }
        return sActionbarHeight;
    }

    public static float getFloatValue(int aResourceId) {
        TypedValue lOutValue = new TypedValue();
        // The true argument resolves resource references before the value is read as a float.
        ContextHolder.Companion.getInstance().getAppResources().getValue(aResourceId, lOutValue, true);
        return lOutValue.getFloat();
    }

    public static InputStream getAsset(String aUri) {
        try {
            String lAssetPrefix = ContextHolder.Companion.getInstance().getAppResources().getString(R.string.android_assets);
            // Only URIs that start with the android_assets string are opened. Null or other URIs
            // return null.
            if ((aUri != null) && (aUri.startsWith(lAssetPrefix))) {
                final int lStart = lAssetPrefix.length();
                final int lEnd = aUri.indexOf("?");
                // Removes the prefix and any query string. Example: prefix+"books/a.html?x=1"
                // becomes "books/a.html". A "?" at index 0 is ignored.
                aUri = aUri.substring(lStart, lEnd > 0 ? lEnd : aUri.length());

                return ContextHolder.Companion.getInstance().getAppResources().getAssets().open(aUri);
            }
        } catch (final FileNotFoundException e) {
        } catch (final IOException e) {
            L.d(TAG, e.getMessage(), e);
        }
        return null;
    }

    public static boolean existsAssetFile(final String aFileName) {
        // Existence is tested by opening the asset and then closing the stream straight away.
        final InputStream lInput = getAsset(aFileName);
        Utils.closeQuietly(lInput);
        return lInput != null;
    }
}
