/*
 * Shows one ad slot from Google Ad Manager inside a module list, in one of two ways chosen by
 * whether the configuration has a template id. With a template id it loads a native custom format
 * ad through AdLoader, adding region targeting, and then fills an image, a web page or inline HTML
 * plus a headline. Without a template id it loads a banner into one shared AdManagerAdView.
 * initialize() must run first: it fills adUnitId and starts the load, and the load listeners set
 * the flags that bindViewHolder later reads to hide the slot or choose a path.
 */
package dk.velrotor.dfp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.modules.DFPModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.UserConfig
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class DFPModule@Inject constructor(@ApplicationContext val application: Context) : VLModule<DFPViewHolder, DFPModuleConfiguration>()
{
    private val transformation = TransformationUnitDisplay()

    override var viewType = 13

    private val TAG = "DFPModule"

    /**
     * Set only in initializeImpl; any read before initialize() throws
     * UninitializedPropertyAccessException, including the banner coroutine that reads it.
     */
    private lateinit var adUnitId: String

    private var templateId: String? = null

    /**
     * Targeting key names that updateAdContent sends with the customer and folder parts of the
     * selected region title.
     */
    val CUSTOMER = "customer"
    val FOLDERID = "folderid"

    /**
     * Set by the template ad listener; when it is non-null, bindViewHolder takes the template
     * path.
     */
    private var loadedNativeCustomFormatAd : NativeCustomFormatAd? = null

    /**
     * Set on banner load success and cleared on failure; when true, bindViewHolder takes the
     * banner path ahead of any template ad.
     */
    protected var loadedNativeCustomAd = false

    /**
     * Assigned each time updateAdContentWithoutTemplate runs, before the banner view is given it.
     */
    private lateinit var adListener: AdListener

    /**
     * Made once with the application context and reused for every banner load; internal so that
     * code in the same module can reach it.
     */
    internal val adManagerAdView = AdManagerAdView(application)

    private suspend fun initializeImpl()
    {
        if (ContextHolder.instance.appResources.getString(R.string.dfp_application_id).isNotEmpty() &&
            ContextHolder.instance.appResources.getString(R.string.dfp_application_id) !=
            ContextHolder.instance.appResources.getString(R.string.generic_dfp_application_id))
        {
        }

        if (ContextHolder.instance.appResources.getString(R.string.customer_prefix).startsWith("vlqa"))
        {

        }

        adUnitId = moduleConfiguration.adUnitId.toString()

        // Only a non-null template id selects the template path; an empty but non-null id still
        // goes to AdLoader.
        templateId = moduleConfiguration.templateId


        // A local copy of the mutable property lets the null check below smart-cast it to String
        // for updateAdContent.
        val templateId = templateId


        // With an empty ad unit id nothing is loaded, so both flags stay unset and bindViewHolder
        // hides the slot.
        if (adUnitId.isNotEmpty())
        {
            if (templateId != null)
            {
                updateAdContent(application,adUnitId,templateId)
            }
            else
            {
                updateAdContentWithoutTemplate(adUnitId)
            }

        }
        else
        {
            Logging.debug(this, "Make sure you have an ad unit id added $TAG")
        }
    }

    private fun updateAdContent(application : Context, adUnitId: String ,templateId : String)
    {
        Logging.debug(this, "** fetch ad for $adUnitId for $templateId")
        // Loads only the given custom format; image assets come back as URIs, which
        // showAdViewWithTemplateId needs because it reads image.uri.
        val adLoader = AdLoader.Builder(application, adUnitId)
                .forCustomFormatAd(templateId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener { customFormatAd ->
                        Logging.debug(this, "** custom template ad loaded for $adUnitId")
                        loadedNativeCustomFormatAd = customFormatAd
                        // The module is notified only when the base reports no pending change; it
                        // refreshes in place if visible and otherwise marks content as ready.
                        if (!hasContentChanged())
                        {
                            if (isVisible)
                            {
                                contentChanged()
                            }
                            else
                            {
                                contentReady()
                            }
                        }
                        Logging.debug(this, "** Ad needs display")
                }, null)
                .withAdListener(callback)
                .withNativeAdOptions(NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(true)
                        .build())
                .build()

        val adRequestBuilder = AdManagerAdRequest.Builder()
        //add targeting

        val configuration = parentConfiguration
        val selectedRegion = UserConfig.getSelectedRegion(configuration?.tabbarId.toString())

        val regionConfiguration = parentConfiguration?.region
        var selectedRegionItem: MutableList<String> = mutableListOf()
        // There is no break, so if several regions share the selected id, the last match supplies
        // the titles.
        regionConfiguration?.forEach {
            if (it.id == selectedRegion)
            {
                selectedRegionItem = it.listOfTitles as MutableList<String>
            }
        }
        // Only the first title is used; a missing region or empty list gives "", which has no
        // slash and so adds no targeting.
        val customerAndFolderId: String = selectedRegionItem.firstOrNull() ?: ""
        val index = customerAndFolderId.indexOf("/")
        // For a title such as "abc/42", customer is "abc" and folderId is "42"; the split is at
        // the first slash, so "abc/42/7" gives folderId "42/7".
        if (index >= 0)
        {
            val customer = customerAndFolderId.substring(0, index)
            val folderId = customerAndFolderId.substring(index + 1)
            adRequestBuilder.addCustomTargeting(CUSTOMER, customer)
            adRequestBuilder.addCustomTargeting(FOLDERID, folderId)

            val issue = moduleConfiguration.issue
            if (issue != null && issue != "")
            {
                // The configured issue value is the targeting key, and its value is looked up from
                // the same customer/folder pair, or "" if none matches.
                adRequestBuilder.addCustomTargeting(issue, getIssueForTitle(customer, folderId))
            }
        }

        // When tracking is off, the AdMob adapter extras carry npa=1 so the request asks for
        // non-personalized ads.
        if (!AppPrefs.instance().trackingEnabled)
        {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        adLoader.loadAd(adRequestBuilder.build())
    }

    /**
     * titleKeys and titleValues are parallel lists: the first key equal to "customer/folderId"
     * returns the value at the same index, and null lists or no match return "".
     */
    private fun getIssueForTitle(customer: String, folderId: String): String
    {
        val key = "$customer/$folderId"
        val titleKeys = moduleConfiguration.titleKeys
        val titleValues = moduleConfiguration.titleValues
        var value = ""
        if (titleKeys != null && titleValues != null)
        {
            var i = 0
            for (tk in titleKeys)
            {
                if (tk == key)
                {
                    value = titleValues[i]
                    break
                }
                i++
            }
        }

        return value
    }

    /**
     * Open so subclasses can replace the banner load; the listener only flips loadedNativeCustomAd
     * and, on success, calls contentReady.
     */
    protected open fun updateAdContentWithoutTemplate(unitId: String)
    {
        adListener = object : AdListener()
        {
            override fun onAdLoaded()
            {
                L.d(TAG, "Ad fetched for $unitId")
                loadedNativeCustomAd = true
                contentReady()
            }

            override fun onAdFailedToLoad(adError: LoadAdError)
            {
                L.d(TAG, "Failed to fetch ad for $unitId")
                loadedNativeCustomAd = false
            }
        }

        // Defaults to a medium rectangle and uses the configured size only when both width and
        // height are set.
        var adSize = AdSize.MEDIUM_RECTANGLE

        if (moduleConfiguration.adHeight != null && moduleConfiguration.adWidth != null)
        {
            adSize = AdSize(moduleConfiguration.adWidth!!, moduleConfiguration.adHeight!!)
        }

        // The banner view is set up and loaded on the main thread, because initialize is a suspend
        // function whose calling thread is not fixed here.
        CoroutineScope(Dispatchers.Main).launch()
        {
            adManagerAdView.adUnitId = this@DFPModule.adUnitId
            adManagerAdView.adListener = adListener
            adManagerAdView.setAdSizes(adSize)
            val adRequest = AdManagerAdRequest.Builder().build()
            adManagerAdView.loadAd(adRequest)
        }
    }

    /**
     * Banner display is handed to loadAdViewWithoutTemplateId on the main thread together with
     * this module.
     */
    private fun showAdViewWithoutTemplateId(viewHolder: DFPViewHolder)
    {
        CoroutineScope(Dispatchers.Main).launch()
        {
            loadAdViewWithoutTemplateId(viewHolder, this@DFPModule)
        }

    }

    private fun showAdViewWithTemplateId(viewHolder: DFPViewHolder)
    {
        val nativeCustomFormatAd = loadedNativeCustomFormatAd
        viewHolder.nativeAdView.setNativeAd(nativeCustomFormatAd)
        var imageAsset: Uri?
        val isBigScreen = Screen.isBigScreen()
        val isLandscape = Screen.isInLandscape()
        // Image asset names are tried from most to least specific; a landscape tablet tries
        // "landscape_tablet", then "any_tablet", then "any".
        val imageNameMatrix : MutableList<String> = MutableList(3){ ""}
        imageNameMatrix[0] = ((if (isLandscape) "landscape" else "portrait") + "_" + (if (isBigScreen) "tablet" else "phone"))
        imageNameMatrix[1] = "any_" + (if (isBigScreen) "tablet" else "phone")
        imageNameMatrix[2] = "any"
        imageAsset = null
        for (imageName in imageNameMatrix)
        {
            var image: NativeAd.Image? = null
            if (nativeCustomFormatAd != null)
            {
                image = nativeCustomFormatAd.getImage(imageName)
            }
            // The first name with a non-null URI wins and is stored as the asset name, so a click
            // reports the asset that was actually shown.
            if (image != null && image.uri != null)
            {
                viewHolder.nativeAdView.setAssetName(imageName)
                imageAsset = image.uri
                break
            }
        }
        val html_url = nativeCustomFormatAd?.getText("html_url")?.toString()
        val html_string = nativeCustomFormatAd?.getText("html")?.toString()
        // Precedence is image, then html_url, then inline html; only the first present one is
        // shown, and each branch hides the views the others use.
        if (imageAsset != null)
        {
            Logging.debug("DFPModule", "** ad displaying image ad")
            viewHolder.webView.visibility = View.GONE
            viewHolder.textView.visibility = View.GONE
            Glide.with(viewHolder.imageView.context).load(imageAsset)
                    .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_error_red))
                    .into(viewHolder.imageView)
        }
        else if (!html_url.isNullOrEmpty())
        {
            Logging.debug("DFPModule", "** ad displaying html url")
            viewHolder.imageView.visibility = View.GONE
            viewHolder.textView.visibility = View.GONE
            viewHolder.nativeAdView.setAssetName("html_url")
            viewHolder.webView.loadUrl(html_url)
        }
        else if (!html_string.isNullOrEmpty())
        {
            Logging.debug("DFPModule", "** ad displaying html")
            viewHolder.imageView.visibility = View.GONE
            viewHolder.textView.visibility = View.GONE
            viewHolder.nativeAdView.setAssetName("html")
            // Inline HTML is passed as UTF-8 bytes in Base64 with the base64 encoding flag, so its
            // characters are not read as URL-encoded data.
            viewHolder.webView.loadData(Base64.encodeToString(html_string.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        }
        // The headline does not depend on which body asset was shown; when it is missing or empty
        // the text view is hidden.
        val adText = nativeCustomFormatAd?.getText("Headline")
        if (!TextUtils.isEmpty(adText))
        {
            Logging.debug("DFPModule", "** ad displaying headline")
            viewHolder.textView.text = nativeCustomFormatAd?.getText("Headline")
        }
        else
        {
            viewHolder.textView.visibility = View.GONE
        }
        // An impression is recorded on every bind that reaches this method, not once per loaded
        // ad.
        viewHolder.nativeAdView.recordImpression()
        viewHolder.nativeAdView.tag = "SUCCESS"
    }

    /**
     * Inflated without attaching to the parent; the list adapter in VLModule attaches it.
     */
    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): DFPViewHolder
    {
        val view = layoutInflater.inflate(R.layout.dfp_module_layout, parent, false)
        return DFPViewHolder(view)
    }

    override fun bindViewHolder(holder: DFPViewHolder, position: Int)
    {
        // File and content access are turned off on the WebView before any ad HTML or URL is
        // loaded into it.
        holder.webView.settings.setAllowFileAccess(false)
        holder.webView.settings.setAllowContentAccess(false)


        // On a click, the module action is tracked and the last stored asset name is passed to
        // performClick before the shared callback shows loading.
        holder.nativeAdView.setOnClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            holder.nativeAdView.performClick(holder.nativeAdView.assetName.toString())
            callback.onAdClicked()
        }
        // With neither a template ad nor a loaded banner the whole ad view is hidden, and no
        // styling or display runs.
        if (loadedNativeCustomFormatAd == null && !loadedNativeCustomAd)
        {
            holder.nativeAdView.visibility = View.GONE
            return
        }

        val mbc = moduleConfiguration.moduleBackgroundColor

        // Color.parseColor throws IllegalArgumentException for text it cannot read; the error is
        // logged and the background is left unchanged.
        if (mbc != null && mbc.isNotEmpty())
        {
            try
            {
                holder
                        .dfpView
                        .setBackgroundColor(Color.parseColor(moduleConfiguration.moduleBackgroundColor))
            }
            catch (e: IllegalArgumentException)
            {
                Logging.debug(this, "Parsing color error publication module")
            }
        }

        if (moduleConfiguration.moduleTitle != null)
        {
            holder.moduleTitle.text = moduleConfiguration.moduleTitle

            // The title is shown only when it is non-empty; otherwise its visibility stays as the
            // layout sets it.
            if (moduleConfiguration.moduleTitle != null && moduleConfiguration.moduleTitle!!.isNotEmpty())
                holder.moduleTitle.visibility = View.VISIBLE

            applyTitleStyle(holder.moduleTitle)


            imposeCustomTitleColor(holder.moduleTitle)
        }
        // The banner path wins when both flags are set, and it hides the web and text views the
        // template path uses.
        if (loadedNativeCustomAd)
        {
            showAdViewWithoutTemplateId(holder)
            holder.nativeAdView.visibility = View.VISIBLE
            holder.webView.visibility = View.GONE
            holder.textView.visibility = View.GONE
        }
        else
        {
            holder.nativeAdView.visibility = View.VISIBLE
            showAdViewWithTemplateId(holder)
        }
    }

    /**
     * Does nothing for an empty title; otherwise sets size and font and applies margins converted
     * with dpToPx, keeping the existing right margin.
     */
    private fun applyTitleStyle(title: TextView)
    {
        try
        {
            if (title.text == null || title.text.isEmpty())
            {
                return
            }

            //apply title style
            title.textSize = moduleConfiguration.moduleTitleSize.toFloat()

            if (moduleConfiguration.moduleTitleFont.isNotEmpty())
            {
                val localFonts = LocalFonts()
                localFonts.obtain(title.context, moduleConfiguration.moduleTitleFont, title)
            }

            //apply margins
            val layoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
            val leftMargin = transformation.dpToPx(moduleConfiguration.leftMargin)
            val topMargin = transformation.dpToPx(moduleConfiguration.marginAboveTitle)
            layoutParams.setMargins(leftMargin
                    , topMargin
                    , (if (title.layoutParams is ViewGroup.MarginLayoutParams) (title.layoutParams as ViewGroup.MarginLayoutParams).rightMargin else 0)
                    , transformation.dpToPx(moduleConfiguration.marginBelowTitle))
            title.layoutParams = layoutParams
        }
        catch (e: Exception)
        {
            Logging.debug(this, "Parsing custom title error section module")
        }
    }

    /**
     * A color string that cannot be parsed is logged, and the title keeps its current color.
     */
    private fun imposeCustomTitleColor(title: TextView?)
    {
        if (title != null)
        {
            try
            {
                title.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            }
            catch (e: Exception)
            {
                Logging.debug(this, "Parsing error custom title color module called $TAG")
            }

        }
    }

    /**
     * The getter builds a new listener on each read, so the AdLoader and the click handler each
     * get their own instance; the instances share no state.
     */
    val callback: AdListener
        get() = object : AdListener()
        {
            override fun onAdClosed()
            {
                Logging.debug("DFPModule", "** Dfp ad closed")
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError)
            {
                Logging.debug("DFPModule", "** DFPModule couldn't load Ad")
                // Each known load error code gets its own log line, and any other code falls
                // through to logging the full error.
                if (errorCode.code == AdRequest.ERROR_CODE_NO_FILL)
                {
                    Logging.debug("DFPModule", "** The ad request was successful, but no ad was returned due to lack of ad inventory.")
                }
                else if (errorCode.code == AdRequest.ERROR_CODE_NETWORK_ERROR)
                {
                    Logging.debug("DFPModule", "** The ad request was unsuccessful due to network connectivity.")
                }
                else if (errorCode.code == AdRequest.ERROR_CODE_INVALID_REQUEST)
                {
                    Logging.debug("DFPModule", "** The ad request was invalid; for instance, the ad unit ID was incorrect.")
                }
                else if (errorCode.code == AdRequest.ERROR_CODE_INTERNAL_ERROR)
                {
                    Logging.debug("DFPModule", "** Something happened internally; for instance, an invalid response was received from the ad server.")
                }
                else
                {
                    Logging.debug("DFPModule", "** Error. Reason: $errorCode")
                }
            }

            override fun onAdOpened()
            {
                // Pairs with onAdClicked: a click shows the loading indicator and opening the ad
                // hides it again.
                hideLoading()
                Logging.debug("DFPModule", "** Dfp ad opened")
            }

            override fun onAdLoaded()
            {
                Logging.debug("DFPModule", "** Dfp ad loaded")
            }

            override fun onAdClicked()
            {
                showLoading()
                Logging.debug("DFPModule", "** Dfp ad clicked")
            }
        }

    /**
     * Start external browser with URL, "https://" will be added if no protocol is found in 'url'.
     * URL will also be enriched by URLHelper.
     */
    fun startExternalBrowser(context: Context, url: String)
    {
        var url = url
        // Any "://" in the text counts as a scheme, and the URL is passed to URLHelper.enrichUrl
        // only after the prefix check.
        if (!url.contains("://"))
        {
            url = "https://$url"
        }
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URLHelper.enrichUrl(url))))
    }

    override fun onAttach(holder: DFPViewHolder)
    {
        // Do nothing
    }

    override fun onDeAttach(holder: DFPViewHolder)
    {
        // Do nothing
    }

    /**
     * The work is done in initializeImpl: it reads configuration, picks the template or banner
     * path and starts the load.
     */
    override suspend fun initialize()
    {
        initializeImpl()
    }
}
