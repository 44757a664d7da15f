/*
 * Sends a user's push theme choices to a remote endpoint with one blocking HTTP PUT. The JSON body
 * is built by string concatenation: one quoted field per theme that has a push theme id, then a
 * field holding the user id, all inside a one-element contacts array. The call blocks its thread,
 * so callers run it off the main thread, as the push themes dialog does on an IO dispatcher.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.zgo_custom.ThemeItem
import dk.velrotor.news_modules.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

class EmarsysAPIHelper {

    companion object {
        /**
         * Used both as the key_id value and as the field name under which the user id is sent.
         */
        private const val CONTACT_CLIENT_ID = "7046"
        fun updateUserChosenPushThemes(userId: String, themeItems: List<ThemeItem>) {
            val client = OkHttpClient()
            val mediaType = "application/json".toMediaTypeOrNull()
            var stringBuilder = ""
            themeItems.forEach { themeItem ->
                if (!themeItem.pushThemeId.isNullOrBlank()) {
                    val subscribed = if (themeItem.isChecked) 1 else 0
                    // Checked becomes the string "1" and unchecked "0". For example, theme "a"
                    // checked and theme "b" unchecked give "a": "1", "b": "0".
                    stringBuilder += "${JSONObject.quote(themeItem.pushThemeId)}: \"$subscribed\",\n"
                }
            }
            // If no theme has a push id, no request is sent. Every entry ends with a comma and the
            // user id field is always appended last, so the object never ends on a dangling comma.
            if (stringBuilder.isNotBlank()) {
                val body = "{\n" +
                        "\"key_id\": \"$CONTACT_CLIENT_ID\",\n" +
                        "\"contacts\": [\n" +
                        "{\n" +
                        "$stringBuilder" +
                        "\"$CONTACT_CLIENT_ID\": ${JSONObject.quote(userId)}\n" +
                        "}\n" +
                        "]\n" +
                        "}"

                val request = Request.Builder()
                    .url(ContextHolder.instance.appResources.getString(R.string.url_push_themes))
                    .put(body.toRequestBody(mediaType))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .build()

                try {
                    // The response is closed without being read, so its status has no effect here.
                    client.newCall(request).execute().close()
                } catch (e: IOException) {
                    // Network unavailable; the update is not sent.
                }
            }
        }
    }
}
