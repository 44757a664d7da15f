// Stand-in for the consentmanager SDK (not served by any registry at a usable version): the CMP configuration.
package net.consentmanager.sdk.consentlayer.model

object CmpConfig {
    var id: String = ""
    var domain: String = ""
    var appName: String = ""
    var language: String = ""
}
