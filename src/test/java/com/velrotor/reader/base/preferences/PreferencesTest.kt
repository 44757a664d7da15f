/*
 * Checks that values written through the preference objects survive a simulated restart. startApp
 * sets up a new ContextHolder on the same Robolectric application, so the checks after it pass
 * only if the values outlive that setup. The second test shows that a username without a password
 * does not count as credentials.
 */
package com.velrotor.reader.base.preferences

import com.velrotor.reader.base.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    /** What the application does at each start. */
    private fun startApp() = ContextHolder.setUp(ContextHolder(RuntimeEnvironment.getApplication()))

    @Before
    fun setUp() = startApp()

    @Test
    fun consentAndUserPreferencesComeBackAfterRestart() {
        ConsentPreferences.instance().setIsConsentGroupChecked("tracking", true)
        ConsentPreferences.instance().consentDateShown = "2026-12-10"
        AppPrefs.instance().trackingEnabled = true
        ReaderPreferenceUtilities.setPreferenceValue("onboarding_shown", true)
        UserPreferences.instance().apply {
            username = "leser@oz.de"
            password = "geheim"
            userData = """{"zgo_user_id": 4711, "access_web": "1"}"""
        }
        // The device id is read before the restart and must come back unchanged after it.
        val deviceId = UserPreferences.instance().deviceId

        startApp()

        assertTrue(ConsentPreferences.instance().isConsentGroupChecked("tracking"))
        // A group that was never checked reads as false.
        assertFalse(ConsentPreferences.instance().isConsentGroupChecked("targeting"))
        assertEquals("2026-12-10", ConsentPreferences.instance().consentDateShown)
        assertTrue(AppPrefs.instance().trackingEnabled)
        assertTrue(ReaderPreferenceUtilities.getPreferenceBoolean("onboarding_shown"))
        val user = UserPreferences.instance()
        assertTrue(user.hasCredentials)
        assertEquals("leser@oz.de", user.username)
        // userData is stored as a JSON string; the number 4711 comes back as the string "4711",
        // and a key absent from it gives null.
        assertEquals("4711", user.getUserDataValue("zgo_user_id"))
        assertEquals("1", user.getUserDataValue("access_web"))
        assertNull(user.getUserDataValue("zgo_user_type"))
        assertEquals(deviceId, user.deviceId)
    }

    @Test
    fun userWithoutPasswordHasNoCredentials() {
        UserPreferences.instance().apply {
            username = "leser@oz.de"
            password = null
        }
        assertFalse(UserPreferences.instance().hasCredentials)
        // No userData was written in this test, so a lookup gives null.
        assertNull(UserPreferences.instance().getUserDataValue("zgo_user_id"))
    }
}
