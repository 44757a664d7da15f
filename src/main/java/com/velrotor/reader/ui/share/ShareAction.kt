/*
 * Lets the user share an article by e-mail or as a social-media link, after fetching what to share
 * from a server. shareArticle stores the activity, article and progress bar in lateinit fields, so
 * it must run before any other member. It then either toasts a no-network error or shows a picker
 * dialog. The picked label is matched in prepareForShare on an IO coroutine, which calls
 * shareEmail or shareSocialMedia to make a blocking HTTP request and build a chooser intent. That
 * intent, or null, is then handed to ShareActionShowChooser on the main thread, while failed
 * requests end in errorShareAction, which hides the progress bar and shows a toast.
 */
package com.velrotor.reader.ui.share

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.utils.Replace
import com.velrotor.reader.base.utils.Utils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import org.json.JSONObject

class ShareAction {
    internal lateinit var activity: FragmentActivity
    private lateinit var article: Article
    internal lateinit var mProgressBar: ProgressBar
    /**
     * Labels shown in the picker dialog. prepareForShare reads the label at the index the dialog
     * reports and compares its text with the same resource strings, so the two must stay in step.
     */
    private val itemPossibilityToShare = ArrayList<CharSequence>()

    private val TAG = "ShareAction"

    fun shareArticle(
        activityRequested: FragmentActivity,
        articleRequested: Article,
        mProgressBarRequested: ProgressBar
    ) {
        activity = activityRequested
        article = articleRequested
        mProgressBar = mProgressBarRequested
        val noNetworkAvailable = NetworksUtility.noNetworkAvailable()
        if (noNetworkAvailable) {
            // Without network the dialog is skipped. errorShareAction switches to the main thread
            // itself, so launching it from an IO scope is enough to show the toast.
            CoroutineScope(Dispatchers.IO).launch {
                errorShareAction(R.string.no_network)
            }
            return
        }
        // When called from the main thread, this launched block runs only after the method
        // returns. The bar made visible below is therefore hidden again at the end of
        // showDialogShareDialog.
        CoroutineScope(Dispatchers.Main).launch {
            showDialogShareDialog()
        }
        mProgressBar.visibility = View.VISIBLE
    }

    /**
     * Builds the title of the article to be shared
     *
     * @return The title, or an empty string if it could not be built
     */
    private fun buildTitle(): String {
        return try {
            // A null catalog gives an empty name and date. A null nameOfCatalog throws on !!, and
            // the catch below then turns the whole subject into an empty string.
            val catalogName = if (article.catalog != null) article.catalog.nameOfCatalog!! else ""
            val catalogPublished = if (article.catalog != null)
                DateHelper.convertYYYYMMDD2Format(
                    article.catalog.published,
                    Application.getVR().getString(R.string.email_date_format)
                )
            else ""

            // URLHelper.enrichUrl runs on the subject template before its APP_NAME, TITLE,
            // PUBLICATION_TITLE and PUBLICATION_DATE placeholders are filled.
            val subject = Replace.`in`(R.string.email_sharing_subject)
                    .let { URLHelper.enrichUrl(it) }
                    .replaceOptional("APP_NAME", ContextHolder.getInstance().appResources.getText(R.string.app_name))
                    .replaceOptional("TITLE", article.title)
                    .replaceOptional("PUBLICATION_TITLE", catalogName)
                    .replaceOptional("PUBLICATION_DATE",  catalogPublished)
                    .format()

            subject.toString()
        } catch (e: Exception) {
            Logging.debug(TAG, "Error building the title of the shared element")
            ""
        }
    }

    private fun prepareForShare(position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // The label at the tapped position, not the index itself, selects the path. An
            // unmatched label yields a null intent without any toast.
            val shareRequested =  itemPossibilityToShare[position]
            val intent = when {
                shareRequested == ContextHolder.getInstance().appResources.getString(R.string.email) -> {
                    shareEmail()
                }
                shareRequested == ContextHolder.getInstance().appResources.getString(R.string.share_social_media) -> {
                    shareSocialMedia()
                }
                else -> {
                    null
                }
            }
            // The intent, which may be null, is passed to ShareActionShowChooser as the block run
            // on the main thread.
            withContext(Dispatchers.Main, ShareActionShowChooser(intent, this@ShareAction))

        }
    }

    private suspend fun shareEmail() :Intent? {
        // Only IOException is caught inside. A JSONException from a body without a string
        // "content" field, or any other throw, escapes to runCatching and makes the result a
        // failure.
        val result = runCatching {
            val url = Replace.`in`(ContextHolder.getInstance().appResources.getString(R.string.url_sharing_api_1_6_0))
            val baseUrl = url.let { URLHelper.enrichUrl(it) }
                    .replaceOptional("LANGUAGE", ContextHolder.getInstance().appResources.getString(R.string.languages))
                    .replaceOptional("ARTICLE_REF", article.refID)
                    .replaceOptional("CUSTOMER", article.customer)
                    .replaceOptional("CATALOG", article.catalog.catalog)
                    .format()

            val responseURL = baseUrl.toString()

            var response: Response? = null

            try {
                response = URLHelper.getHttpResponse(responseURL)
                val responseBody = response.body
                if (responseBody != null) {
                    val json = JSONObject(responseBody.string())
                    val content = json.getString("content")
                    content
                } else {
                    null
                }

            } catch (e: IOException) {
                Logging.debug(
                        TAG,
                        ContextHolder.getInstance().appResources.getString(
                                R.string.log_error_fetching_sharing_external_url,
                                responseURL
                        )
                )
                null
            } finally {
                // Closes the response on every path through the try, including success, where the
                // body has already been read into a string.
                Utils.closeResponse(response)
            }
        }

        // There are three outcomes. Success with content builds the e-mail intent, while success
        // with null (no body or an IOException) and failure both toast the same download error but
        // log different text.
        if (result.isSuccess) {
            val body = result.getOrNull()
            if (body != null) {
                return createIntentForEmailClient(body)
            } else {
                errorShareAction(R.string.log_error_downloading_content)
                Logging.debug(TAG, "The server did not deliver the right information")
            }
        } else {
            errorShareAction(R.string.log_error_downloading_content)
            Logging.debug(TAG, "Error request")
        }
        return null
    }

    /**
     * This method create the intent to use for the email client
     *
     * @param bodyMessage The body message
     */
    private fun createIntentForEmailClient(bodyMessage: String):Intent {
        var sendIntent = Intent()
        val emailAddress = ArrayList<CharSequence>()
        sendIntent.type = "message/rfc822"
        sendIntent.action = Intent.ACTION_SEND
        // The recipient list is empty, so the user enters the address in the mail app.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress.toTypedArray())
        sendIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage)
        // buildTitle returns an empty subject when it fails, and the intent is still created.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, buildTitle())
        sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return Intent.createChooser(sendIntent, null)
    }

    private fun createIntentForSocialMediaClient(bodyMessage: String):Intent {
        var sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, bodyMessage)
        sendIntent.type = "text/plain"
        sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return Intent.createChooser(sendIntent, null)
    }

    private suspend fun shareSocialMedia() :Intent? {
        // The first request fetches a token for this customer and article. Every exception inside
        // the try, including a null body hitting !!, is caught and becomes a null token, so
        // runCatching fails only if building the URL throws.
        val result = runCatching {
            val url = Replace.`in`(ContextHolder.getInstance().appResources.getString(R.string.url_social_sharing_generate_token))
            var newDownloadUrl = url.let { URLHelper.enrichUrl(it) }
                    .replaceOptional("CUSTOMER", article.customer)
                    .replaceOptional("ARTICLE_REF", article.refID)
                    .format()
            var token: String?
            var response: Response? = null

            try {
                response = URLHelper.getHttpResponse(newDownloadUrl.toString())
                token = response.body!!.string()

            } catch (e: Exception) {
                Logging.debug(
                        TAG, ContextHolder.getInstance().appResources.getString(
                        R.string.log_error_fetching_sharing_token,
                        newDownloadUrl.toString()
                ))
                token = null
            } finally {
                Utils.closeResponse(response)
            }

            token
        }

        // getOrNull folds a failed result and a null token into the same null, which takes the
        // error branch.
        val token = result.getOrNull()
        if (token != null ) {
            val url = Replace.`in`(ContextHolder.getInstance().appResources.getString(R.string.social_media_sharing_api_1_6_0))
            // The token goes into a second URL together with customer, catalog number, article ref
            // and external id. That URL string itself becomes the shared text; no second request
            // is made.
            val socialMediaUrl = url.let { URLHelper.enrichUrl(it) }
                    .replaceOptional("CUSTOMER", article.customer)
                    .replaceOptional("CATALOG", article.catalogNumber)
                    .replaceOptional("ARTICLE_REF", article.refID)
                    .replaceOptional("EXTERNAL_ID", article.externalId)
                    .replaceOptional("TOKEN", token)
                    .format()
            return createIntentForSocialMediaClient(
                    socialMediaUrl.toString()
            )
        } else {
            errorShareAction(R.string.log_error_downloading_content)
            Logging.debug(TAG, "The server did not deliver the right information")
        }
        return null
    }

    private fun showDialogShareDialog() {
        // Labels are appended on each call. Their order sets the order of the dialog items, and so
        // the meaning of the which index.
        itemPossibilityToShare.add(ContextHolder.getInstance().appResources.getString(R.string.email))
        itemPossibilityToShare.add(ContextHolder.getInstance().appResources.getString(R.string.share_social_media))

        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setItems(itemPossibilityToShare.toTypedArray()) { dialog, which ->
                    mProgressBar.visibility = View.VISIBLE
                    // The bar is shown again on tap because the dialog hid it. The network work
                    // starts on an IO coroutine inside prepareForShare, so this listener returns
                    // at once.
                    prepareForShare(which)
                }
                .setNegativeButton(R.string.no) { dialog, _ -> dialog.cancel() }
                .setCancelable(true)
                .create()
                .show()
        // The bar stays hidden while the user is choosing.
        mProgressBar.visibility = View.INVISIBLE
    }

    internal suspend fun errorShareAction(messageError: Int) {
        // Switches to the main thread itself, so callers on IO coroutines can use it directly. The
        // toast uses the activity's base context and message text from ContextHolder's resources.
        withContext(Dispatchers.Main) {
            mProgressBar.visibility = View.INVISIBLE
            Toast.makeText(
                    activity.baseContext,
                    ContextHolder.getInstance().appResources.getString(messageError),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
