/*
 * Builds the intent that opens an email app with a prefilled support message when this tab bar
 * item is tapped. The message body comes from a string resource filled with the user's name,
 * device id, messaging registration id, app version, OS release and device model. The intent is
 * returned to the caller rather than started here.
 */
package dk.velrotor.news_modules.tabbar

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import com.velrotor.reader.Application
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.receivers.CloudMessagingUtilities
import dk.velrotor.news_modules.R
import javax.inject.Inject

class SupportEmailTabbarItem @Inject constructor() : TabbarItem.External() {
    override fun handleExternalClick(tabbarItemConfiguration: TabbarItemConfiguration): Intent {
        val replacementsVersion: String = Application.getVersionName() + " " + Application.getVersionCode()
        val replacementsOperatingSystem: String = "Android: " + Build.VERSION.RELEASE
        // Capitalises only the first letter of the manufacturer, so "samsung" and model "SM-G991B"
        // become "Samsung SM-G991B".
        val replacementsMobile: String = Build.MANUFACTURER[0].uppercaseChar() + Build.MANUFACTURER.substring(1) + " " + Build.MODEL

        // Get string resources
        val stringResources = Application.getVR()
        val supportEmailAddressString: String = stringResources.getString(R.string.support_email_address)
        val supportEmailSubjectString: String = stringResources.getString(R.string.support_email_subject)
        // A missing username becomes the literal text "null", and the fifth format argument is
        // always an empty string.
        val supportEmailBodyString: String = stringResources.getString(R.string.support_email_body, UserPreferences.instance().username ?: "null", UserPreferences.instance().deviceId, CloudMessagingUtilities.getRegistrationId(), replacementsVersion, "", replacementsOperatingSystem, replacementsMobile)
        // The resource holds literal backslash-n pairs, not newlines. Turning them into br tags
        // lets Html.fromHtml below produce real line breaks, so "a\nb" ends up as two lines.
        val supportEmailBodyTransformedString: String = supportEmailBodyString.replace("\\n", "<br/>")

        val appIntent = Intent(Intent.ACTION_SENDTO)
        appIntent.data = Uri.parse("mailto:")
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmailAddressString)) // Receiver
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, supportEmailSubjectString) // Subject
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(supportEmailBodyTransformedString, 0).toString()) // Body
        // The mailto SENDTO selector limits the apps that can handle the intent to email clients,
        // while the SEND intent still carries the recipient, subject and body extras.
        emailIntent.selector = appIntent

        return emailIntent
    }

}
