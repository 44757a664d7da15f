package com.velrotor.reader.ui

import android.util.TypedValue
import com.squareup.moshi.Moshi
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.json.configuration.ExposeExternalBuyConfiguration
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.Replace
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The external shop that the app configuration names (settings "expose_external_buy"): a link to it and a
 * web page shown in a web view of the configured height.
 */
@Singleton
class ExposeExternalBuy @Inject constructor(
    private val kioskRepository: KioskRepository,
    private val appResources: AppResources,
) {

    val configuration: ExposeExternalBuyConfiguration? by lazy {
        AppConfig.getConfig().settings.optJSONObject(SETTINGS_KEY)?.let {
            Moshi.Builder().build().adapter(ExposeExternalBuyConfiguration::class.java).fromJson(it.toString())
        }
    }

    /** The shop link with [CUSTOMER], [CATALOG] and [DATE] (the publication date) filled in. */
    suspend fun getLink(customer: String?, catalog: Int): String? {
        val link = configuration?.link ?: return null
        val date = if (customer != null && catalog != 0) {
            kioskRepository.getSingleProvisionalCoroutine(customer, catalog).provisionalItems.firstOrNull()?.publicationDate
        } else null
        return Replace.`in`(link)
            .replaceOptional("CUSTOMER", customer)
            .replaceOptional("CATALOG", if (catalog != 0) catalog else null)
            .replaceOptional("DATE", date)
            .format().toString()
    }

    /** The height of the shop's web view in pixels. */
    fun getWebviewHeight(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        (configuration?.webviewHeight ?: 0).toFloat(),
        appResources.displayMetrics,
    ).toInt()

    private companion object {
        const val SETTINGS_KEY = "expose_external_buy"
    }
}
