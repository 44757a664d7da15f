/*
 * Builds a chooser of installed apps that can send an RSS item or an article, then starts the
 * picked app with a prepared send intent and records a tracking event. The two public show methods
 * first store the item, its sharing type and its link in static fields, and only then open the
 * chooser; initiateChooserDialog and invokeApplication read that state later, so the show call
 * must come first. The RSS link is the item's own URL, while the article link is built from a
 * token fetched on a background thread before the chooser opens. Mail apps get a subject and a
 * body, HTML for articles and plain text for RSS, and every other app gets only the link as text.
 */
package com.velrotor.reader.ui.share;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velrotor.reader.Application;
import com.velrotor.reader.R;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.model.Article;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.network.URLHelper;
import com.velrotor.reader.base.tracking.AbstractTracker;
import com.velrotor.reader.base.tracking.TrackingUtilities;
import com.velrotor.reader.base.utils.DateHelper;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.NetworksUtility;
import com.velrotor.reader.base.utils.Replace;
import com.velrotor.reader.base.utils.Utils;
import com.velrotor.reader.ui.ChooserArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance holds only the dialog it shows; the shared item, type and link are static, so every
 * instance sees the values from the most recent show call.
 */
public class ShareDialog {
    private static final String TAG = ShareDialog.class.getSimpleName();
    /**
     * These package names are matched exactly in getSharingTarget to choose the tracking target;
     * any other package counts as Unknown.
     */
    private static final String TWITTER = "com.twitter.android";
    private static final String GOOGLE_PLUS = "com.google.android.apps.plus";
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String LINKEDIN = "com.linkedin.android";
    private static final String SMS = "com.android.mms";


    // The link to share
    private static String mLink;

    // The type og sharing, either an article or an rss
    private static AbstractTracker.Type mSharingType;

    // The Rss element if relevant
    private static FullRSS mRssItem;

    // The Article if relevant
    private static Article mArticle;

    // The Dialog to show regarding sharing article/rss
    private AlertDialog mShareDialog;


    /**
     * Displays a sharing dialog to share the Rss item with optional applications.
     *
     * @param activity  the calling activity.
     * @param itemShare the rss to share.
     */
    public void showRssSharingDialog(final AppCompatActivity activity, final FullRSS itemShare) {
        // An RSS item needs no network step, so its URL becomes the link and the chooser opens at
        // once.
        mSharingType = AbstractTracker.Type.RSS;
        mLink = itemShare.getUrl();
        mRssItem = itemShare;
        // Clearing the article matters because invokeApplication chooses the mail styling by which
        // of mRssItem and mArticle is non-null.
        mArticle = null;
        initiateChooserDialog(activity);
    }

    /**
     * Displays a sharing dialog to share the Article item with optional applications.
     *
     * @param activity      the calling activity.
     * @param articleToShare the article to share.
     */
    public void showArticleSharingDialog(final FragmentActivity activity, final Article articleToShare) {
        // mLink is not set here; it keeps its previous value until onPostExecute replaces it.
        mSharingType = AbstractTracker.Type.Article;
        mRssItem = null;
        mArticle = articleToShare;

        // The token request and URL building run on the thread pool; onPostExecute runs on the
        // main thread, so the chooser appears only after the network round trip ends.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                if (NetworksUtility.noNetworkAvailable()) {
                    // With no network, the empty string becomes the link, so non-mail apps are
                    // later handed empty text.
                    return "";
                }

                AppResources vr = Application.getVR();

                String token = null;
                // The token URL template gets the article's customer and reference filled in
                // through the Replace builder.
                String tokenUrl = URLHelper.enrichUrl(Replace.in(vr.getString(R.string.url_social_sharing_generate_token)))
                        .replaceOptional("CUSTOMER", articleToShare.getCustomer())
                        .replaceOptional("ARTICLE_REF", articleToShare.getRefID())
                        .format().toString();

                Response response = null;
                try {
                    response = URLHelper.getHttpResponse(tokenUrl);
                    // If reading fails, token stays null and the send-token URL below is still
                    // built with it.
                    token = response.body().string();
                } catch (IOException e) {
                    L.e(TAG, vr.getString(R.string.log_error_fetching_sharing_token, tokenUrl));
                } finally {
                    // Sits in finally so the response is closed whether or not the body was read.
                    Utils.closeResponse(response);
                }

                String hostname = vr.getString(R.string.share_hostname);
                String url = URLHelper.enrichUrl(Replace.in(vr.getString(R.string.url_social_sharing_send_token)))
                        .replaceOptional("HOSTNAME", hostname)
                        .replaceOptional("CUSTOMER", articleToShare.getCustomer())
                        .replaceOptional("CATALOG", articleToShare.getCatalogNumber())
                        .replaceOptional("ARTICLE_REF", articleToShare.getRefID())
                        .replaceOptional("EXTERNAL_ID", articleToShare.getExternalId())
                        .replaceOptional("TOKEN", token)
                        .format().toString();

                return url;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread before the chooser is built, so invokeApplication sees
                // this link for non-mail targets.
                mLink = s;
                initiateChooserDialog(activity);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Collects mail apps first, then apps that accept plain-text sends, appends the in-app
     * clipboard entry, sorts by label and shows them in a dialog. For example, a mail app M that
     * also answers plain-text sends plus a messaging app S gives M flagged as mail, S, and the
     * clipboard entry: three rows.
     */
    private void initiateChooserDialog(FragmentActivity activity) {
        PackageManager pm = Application.getAppContext().getPackageManager();

        List<ShareProvider> shareProviders = new ArrayList<>();

        // A mailto SENDTO query resolves only mail handlers; they are added first with the mail
        // flag, so when the same app shows up again in the plain-text query, contains drops the
        // later copy and the app keeps its mail handling.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        List<ResolveInfo> activities = pm.queryIntentActivities(emailIntent, 0);
        for (ResolveInfo info : activities) {
            ShareProvider shareProvider = getShareProvider(info, true);
            // contains uses ShareProvider.equals, which compares package and label only, so
            // several activities of one app collapse to the first one found.
            if (shareProvider != null && !shareProviders.contains(shareProvider)) {
                shareProviders.add(shareProvider);
            }
        }

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        activities = pm.queryIntentActivities(sharingIntent, 0);

        for (ResolveInfo info : activities) {
            ShareProvider shareProvider = getShareProvider(info, false);
            if (shareProvider != null && !shareProviders.contains(shareProvider)) {
                shareProviders.add(shareProvider);
            }
        }

        // Own entry that copies the shared text to the clipboard.
        shareProviders.add(new ShareProvider(Application.getAppContext().getPackageName(), Application.getVR().getString(R.string.copy_to_clipboard), "com.velrotor.reader.ui.ShareToClipboardActivity", Application.getVR().getDrawable(R.drawable.icon), false));

        // Because the clipboard entry is always appended, the list is never empty; it holds just
        // that one entry only when no other app resolved.
        if (shareProviders.size() > 1) {
            Collections.sort(shareProviders, new Comparator<ShareProvider>() {
                @Override
                public int compare(ShareProvider o1, ShareProvider o2) {
                    // compareTo is case-sensitive, so a label "Zeta" sorts before "alpha";
                    // mAppName is never null thanks to the constructor fallback.
                    return o1.mAppName.compareTo(o2.mAppName);
                }
            });

            ChooserArrayAdapter adapter = new ChooserArrayAdapter(Application.getAppContext(), R.layout.share_dialog_item, shareProviders);

            // If the activity is gone or a dialog from this instance is still showing, nothing is
            // shown and the request is dropped.
            if (activity != null
                    && !activity.isFinishing()
                    && (mShareDialog == null || !mShareDialog.isShowing())) {
                mShareDialog = new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                        .setTitle(Application.getVR().getString(R.string.rss_share_intentpicker_title))
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is a position in the sorted list, the same list that backs
                                // the adapter, so the clicked row and the invoked provider match.
                                invokeApplication(activity, shareProviders.get(which));
                            }
                        }).create();
                mShareDialog.show();
            }
        } else if (shareProviders.size() == 1) {
            // Only one option, so it is invoked directly without a dialog.
            invokeApplication(activity, shareProviders.get(0));
        }
    }

    /**
     * Label and icon come from the application rather than the resolved activity; if the package
     * cannot be found, null is returned and both callers skip the entry.
     */
    private ShareProvider getShareProvider(ResolveInfo ri, boolean isEmailSupport) {
        PackageManager pm = Application.getAppContext().getPackageManager();
        String packageName = ri.activityInfo.packageName;
        String className = ri.activityInfo.name;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            CharSequence appName = pm.getApplicationLabel(ai);
            Drawable appIcon = pm.getApplicationIcon(packageName);
            return new ShareProvider(packageName, appName, className, appIcon, isEmailSupport);
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Builds an explicit ACTION_SEND intent for the chosen activity. Mail apps get a subject and
     * body styled from whichever item is set, and all others get mLink as EXTRA_TEXT; each path
     * records one sharing event before the activity starts.
     */
    private static void invokeApplication(FragmentActivity activity, ShareProvider shareProvider) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(shareProvider.mPackageName, shareProvider.mClassName));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // NEW_TASK lets the target run in its own task, and EXCLUDE_FROM_RECENTS keeps that task
        // out of the recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if (shareProvider.mIsEmail) {
            // For RSS this type is changed back to text/plain inside styleRssMail; only the
            // article path keeps text/html.
            intent.setType("text/html");

            if (mRssItem != null) {
                styleRssMail(intent);
            } else if (mArticle != null) {
                styleArticleHTML(activity, shareProvider, intent);
            }
            // The catalog is passed only for articles; for RSS it is null.
            TrackingUtilities.INSTANCE.trackSharing(mArticle != null ? mArticle.getCatalog() : null, mArticle, mRssItem, mSharingType, AbstractTracker.SharingTarget.Mail);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, mLink);
            TrackingUtilities.INSTANCE.trackSharing(mArticle != null ? mArticle.getCatalog() : null, mArticle, mRssItem, mSharingType, getSharingTarget(shareProvider.mPackageName));
        }
        // The intent is pinned by both its component and its package, so only the chosen app can
        // receive it.
        intent.setPackage(shareProvider.mPackageName);
        activity.startActivity(intent);
    }

    /**
     * Maps a package name to a tracking target by exact string match; for example
     * "com.android.mms" gives SMS and the app's own clipboard package gives Unknown.
     */
    private static AbstractTracker.SharingTarget getSharingTarget(String packageName) {
        AbstractTracker.SharingTarget target;
        switch (packageName) {
            case FACEBOOK:
                target = AbstractTracker.SharingTarget.Facebook;
                break;
            case TWITTER:
                target = AbstractTracker.SharingTarget.Twitter;
                break;
            case GOOGLE_PLUS:
                target = AbstractTracker.SharingTarget.GooglePlus;
                break;
            case LINKEDIN:
                target = AbstractTracker.SharingTarget.LinkedIn;
                break;
            case SMS:
                target = AbstractTracker.SharingTarget.SMS;
                break;
            default:
                target = AbstractTracker.SharingTarget.Unknown;
        }
        return target;
    }

    /**
     * Fetches a fresh token, builds the article link, fills the subject, header and footer
     * templates, trims the article body and puts both an HTML and a plain-text version on the
     * intent. The token fetch runs on the thread pool, but this method waits for it, up to 20
     * seconds, on the calling thread.
     */
    private static void styleArticleHTML(FragmentActivity activity, ShareProvider shareProvider, Intent intent) {
        AppResources vr = Application.getVR();

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String token = null;
                String tokenUrl = URLHelper.enrichUrl(Replace.in(vr.getString(R.string.url_social_sharing_generate_token)))
                        .replaceOptional("CUSTOMER", mArticle.getCustomer())
                        .replaceOptional("ARTICLE_REF", mArticle.getRefID())
                        .format().toString();

                Response response = null;
                try {
                    response = URLHelper.getHttpResponse(tokenUrl);
                    token = response.body().string();
                } catch (IOException e) {
                    L.e(TAG, vr.getString(R.string.log_error_fetching_sharing_token, tokenUrl));
                    // A failed fetch yields the empty string, so the isEmpty check below skips
                    // building the link.
                    token = "";
                } finally {
                    Utils.closeResponse(response);
                }
                return token;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        String token = "";
        try {
            // On timeout, interruption or a failure inside the task the token stays "", so the
            // link is empty and the [URL] placeholders in header and footer are filled with "".
            token = task.get(20, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            L.e(TAG, e.getMessage(), e);
        }

        String hostname = vr.getString(R.string.share_hostname);
        String url = "";
        if (!TextUtils.isEmpty(token)) {
            url = URLHelper.enrichUrl(Replace.in(vr.getString(R.string.url_social_sharing_send_token)))
                    .replaceOptional("HOSTNAME", hostname)
                    .replaceOptional("CUSTOMER", mArticle.getCustomer())
                    .replaceOptional("CATALOG", mArticle.getCatalogNumber())
                    .replaceOptional("ARTICLE_REF", mArticle.getRefID())
                    .replaceOptional("EXTERNAL_ID", mArticle.getExternalId())
                    .replaceOptional("TOKEN", token)
                    .format().toString();
        }

        // Without a catalog, the publication title and date both become empty strings; otherwise
        // the published value is formatted with the email_date_format pattern.
        String nameOfCatalog = mArticle.getCatalog() != null ? mArticle.getCatalog().getNameOfCatalog() : "";
        String datePublished = (mArticle.getCatalog() != null) ? DateHelper.convertYYYYMMDD2Format(mArticle.getCatalog().getPublished(), Application.getVR().getString(R.string.email_date_format)) : "";

        String subject = URLHelper.enrichUrl(Replace.in(R.string.email_sharing_subject))
                .replaceOptional("APP_NAME", vr.getText(R.string.app_name))
                .replaceOptional("TITLE", mArticle.getTitle())
                .replaceOptional("PUBLICATION_TITLE", nameOfCatalog)
                .replaceOptional("PUBLICATION_DATE", datePublished)
                .format().toString();

        String headerText = URLHelper.enrichUrl(Replace.in(R.string.email_sharing_header))
                .replaceOptional("APP_NAME", vr.getText(R.string.app_name))
                .replaceOptional("TITLE", mArticle.getTitle())
                .replaceOptional("PUBLICATION_TITLE", nameOfCatalog)
                .replaceOptional("PUBLICATION_DATE", datePublished)
                .replaceOptional("URL", url)
                .format().toString();

        String footerText = URLHelper.enrichUrl(Replace.in(R.string.email_sharing_footer))
                .replaceOptional("APP_NAME", vr.getText(R.string.app_name))
                .replaceOptional("TITLE", mArticle.getTitle())
                .replaceOptional("PUBLICATION_TITLE", nameOfCatalog)
                .replaceOptional("PUBLICATION_DATE", datePublished)
                .replaceOptional("URL", url)
                .format().toString();

        // getContent is used as is, so it must not be null for the StringBuilder.
        StringBuilder sb_content = new StringBuilder(mArticle.getContent());

        // A limit of -1, or any value of 60000 or above, turns off this first cut. With limit 500
        // and 800 characters of content, the body becomes 500 characters plus the 11-character
        // "...<br><br>", so 511.
        int limit = vr.getInteger(R.integer.email_content_limit);
        if (limit > -1 && limit < 60000) {
            if (sb_content.length() > limit) {
                sb_content.delete(limit, sb_content.length());
                sb_content.append("...<br><br>");
            }
        }

        // A hard cap of 60000 characters applies whatever the configured limit; content of 70000
        // becomes 60000 characters plus the marker and the upper-cased notice, and a toast tells
        // the user. A limit of 59990 or more can still push the body past 60000 after its marker,
        // so this cap trims it again.
        if (sb_content.length() > 60000) {
            sb_content.delete(60000, sb_content.length());
            sb_content.append("...<br><br>");
            sb_content.append(vr.getString(R.string.article_is_too_large).toUpperCase());
            Toast.makeText(activity, R.string.article_is_too_large, Toast.LENGTH_LONG).show();
        }

        StringBuilder sb_html = new StringBuilder();
        sb_html.append("<html><body>");
        sb_html.append("<p>");
        sb_html.append(headerText);
        sb_html.append("</p>");
        // Supertitle and subtitle are added only when non-empty; length is called on them, so
        // neither may be null.
        sb_html.append((mArticle.getSupertitle().length() > 0) ? "<p><h1>" + mArticle.getSupertitle() + "</h1></p>" : "");
        sb_html.append("<p><h2><large>");
        sb_html.append(mArticle.getTitle());
        sb_html.append("</large></h2></p>");
        sb_html.append((mArticle.getSubtitle().length() > 0) ? "<p><b><medium>" + mArticle.getSubtitle() + "</medium></b></p>" : "");
        sb_html.append("<small>");
        sb_html.append(sb_content.toString());
        sb_html.append("</small><br>");
        sb_html.append(footerText);
        sb_html.append("<br></body></html>");

        String finalHtml = sb_html.toString();
        // The plain-text version is the same HTML with the tags removed, for apps that read only
        // EXTRA_TEXT.
        String plainText = Html.fromHtml(finalHtml).toString();

        // The check reads the raw footer template, not the filled footer; only when it has the
        // [URL] placeholder and the target is one of these two mail packages is the link added
        // again at the end of the plain text.
        if (vr.getString(R.string.email_sharing_footer).contains("[URL]")) {
            if (shareProvider.mPackageName.equals("com.google.android.gm") || shareProvider.mPackageName.equals("com.google.android.apps.inbox")) {
                plainText += url;
            }
        }

        // Subject, HTML and plain text are all set, so the mail app can use whichever form it
        // supports.
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, finalHtml);
        intent.putExtra(Intent.EXTRA_TEXT, plainText);
        return;

    }

    private static void styleArticleHTMLSharing2(AppCompatActivity activity, ShareProvider shareProvider, Intent intent) {
        AppResources vr = Application.getVR();

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String token = null;
                String tokenUrl = URLHelper.enrichUrl(Replace.in("https://sharing.example/desktop/external/email_sharing.php?customer=[CUSTOMER]&catalog=[CATALOG]&article=[ARTICLE_REF]&native=1&vl_app_id=[APP_ID]&vl_app_version=[VERSION]&vl_platform=[PLATFORM]"))
                        .replaceOptional("CUSTOMER", mArticle.getCustomer())
                        .replaceOptional("CATALOG", mArticle.getCatalogNumber())
                        .replaceOptional("ARTICLE_REF", mArticle.getRefID())
                        .format().toString();

                Response response = null;
                try {
                    response = URLHelper.getHttpResponse(tokenUrl);
                    token = response.body().string();
                } catch (IOException e) {
                    L.e(TAG, vr.getString(R.string.log_error_fetching_sharing_token, tokenUrl));
                    token = "";
                } finally {
                    Utils.closeResponse(response);
                }
                return token;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        String newToken = "";
        try {
            String jsonString = task.get(20, TimeUnit.SECONDS);
            JSONObject jsonObject = new JSONObject(jsonString);
            newToken = jsonObject.getString("content");
        } catch (InterruptedException | ExecutionException | TimeoutException | JSONException e) {
            L.e(TAG, e.getMessage(), e);
        }

        String nameOfCatalog = mArticle.getCatalog() != null ? mArticle.getCatalog().getNameOfCatalog() : "";
        String datePublished = (mArticle.getCatalog() != null) ? DateHelper.convertYYYYMMDD2Format(mArticle.getCatalog().getPublished(), Application.getVR().getString(R.string.email_date_format)) : "";

        String subject = URLHelper.enrichUrl(Replace.in(R.string.email_sharing_subject))
                .replaceOptional("APP_NAME", vr.getText(R.string.app_name))
                .replaceOptional("TITLE", mArticle.getTitle())
                .replaceOptional("PUBLICATION_TITLE", nameOfCatalog)
                .replaceOptional("PUBLICATION_DATE", datePublished)
                .format().toString();

        String html = "<html><body>";
        html += "<h1><large>TEST AF HTML h1 large</large></h1>";
        html += "<h2><medium>TEST AF HTML h2 medium</medium></h2>";
        html += "<h3>TEST AF HTML h3</h3>";
        html += "<div style='color:blue;'>Text colored by style in div</div>";
        html += "<span style='color:blue;'>Text colored by style in span</span>";
        html += "<p style='color:blue;'>Text colored by style in p</p>";
        html += "</body></html>";

        String plainText = Html.fromHtml(html).toString();

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
        intent.putExtra(Intent.EXTRA_TEXT, plainText);

        return;
    }

    private static void styleRssMail(Intent intent) {
        String subject = Replace.in(R.string.rss_share_subject)
                .replaceOptional("NEWS_FROM", Application.getVR().getString(R.string.rss_news_from))
                .replaceOptional("APP_NAME", Application.getVR().getString(R.string.app_name))
                .replaceOptional("TITLE", mRssItem.getTitle())
                .format().toString();

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Replaces the text/html set by invokeApplication, since this body is plain text.
        intent.setType("text/plain");

        String content = Application.getVR().getString(R.string.rss_body_text, Application.getVR().getString(R.string.app_name))
                + "\n\n" + mRssItem.getTitle() + "\n" + mRssItem.getUrl();
        intent.putExtra(Intent.EXTRA_TEXT, content);
    }

    /**
     * A non-static inner class, so every instance is tied to a ShareDialog. Equality and hash use
     * only package and label, which is what makes the contains checks in initiateChooserDialog
     * drop repeats.
     */
    public class ShareProvider {
        String mPackageName;
        String mAppName;
        String mClassName;
        Drawable mIcon;
        boolean mIsEmail;

        public ShareProvider(String packageName, CharSequence appName, String className, Drawable icon, boolean isEmail) {
            mPackageName = packageName;
            // A null label becomes "", so sorting and equals can call methods on mAppName safely;
            // mPackageName gets no such fallback.
            mAppName = appName != null ? appName.toString() : "";
            mClassName = className;
            mIcon = icon;
            mIsEmail = isEmail;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShareProvider that = (ShareProvider) o;

            // The class name is left out on purpose of this match, so two activities of one app
            // with the same label count as equal.
            if (!mPackageName.equals(that.mPackageName)) return false;
            if (!mAppName.equals(that.mAppName)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal providers always hash alike.
            int result = mPackageName.hashCode();
            result = 31 * result + mAppName.hashCode();
            return result;
        }

        public String getmAppName() {
            return mAppName;
        }

        public Drawable getmIcon() {
            return mIcon;
        }
    }
}
