package com.velrotor.reader.onboarding.local

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources

/**
 * Page content is found at run time by resource name, using a page number that starts at 1.
 */
class SliderAdapter(
        private val context: Context,
        private val layouts: ArrayList<Int>,
        private val appResources: AppResources
) : PagerAdapter() {
    private lateinit var layoutInflater: LayoutInflater

    /**
     * It instantiates the page at the given position
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated without attaching. It is added to the container at the next step
        // and returned as the page key.
        val view = layoutInflater.inflate(layouts[position], container, false) as View
        instantiatePage(view, position)
        container.addView(view)
        return view
    }

    /**
     * It looks up the specific images and strings by name
     * according to the view page that needs to be filled
     */
    private fun instantiatePage(view: View, position: Int) {
        // The resources of the onboarding are named with template names and pre-fixed with the page index
        val title: TextView = view.findViewById(R.id.onboarding_title)
        val message: TextView = view.findViewById(R.id.onboarding_text)
        val image: ImageView = view.findViewById(R.id.onboarding_image)
        val arrowsView: ImageView = view.findViewById(R.id.arrows_view)
        // Starts with 1 not with 0
        val pageOnBoarding = position + 1
        imageOnPage(image, pageOnBoarding)
        textOnPage(title, message, arrowsView, pageOnBoarding)
    }

    /**
     * It injects the specific image for each page of the onboarding screen
     */
    private fun imageOnPage(image: ImageView, pageOnBoarding: Int) {
        // If no drawable has that name, the image keeps whatever the template sets.
        getOnBoardingResource(
                TEMPLATE_DRAWABLE_ONBOARDING + pageOnBoarding,
                TYPE_RESOURCE_IMAGE
        )?.let { image.setImageResource(it) }
    }

    /**
     * It manages the text of the title and the message
     */
    private fun textOnPage(
            title: TextView,
            message: TextView,
            arrowsView: ImageView,
            pageOnBoarding: Int
    ) {
        // This flag hides the title, the message and the arrows on every page.
        if (appResources.getBoolean(R.bool.onboarding_hide_text)) {
            // Hide the text and the animation on the screen
            title.visibility = View.GONE
            message.visibility = View.GONE
            arrowsView.visibility = View.GONE
        } else {
            // Show the text for each screen
            title.visibility = View.VISIBLE
            message.visibility = View.VISIBLE
            // Assign the string to each text view
            getOnBoardingResource(
                    TEMPLATE_TITLE_ONBOARDING + pageOnBoarding,
                    TYPE_RESOURCE_STRING
            )?.let { title.text = appResources.getString(it) }
            // A missing string resource leaves the template's text in place.
            getOnBoardingResource(
                    TEMPLATE_MESSAGE_ONBOARDING + pageOnBoarding,
                    TYPE_RESOURCE_STRING
            )?.let { message.text = appResources.getString(it) }
            // Show the arrows only on the first page
            if (pageOnBoarding < 2) arrowsView.visibility = View.VISIBLE
            else arrowsView.visibility = View.INVISIBLE
        }
    }

    override fun getCount(): Int {
        return layouts.size
    }

    /**
     * Pages are matched to keys by equality, since instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * It looks up the identifier of the resource with the given name and type.
     * It returns null if the resource doesn't exist
     */
    private fun getOnBoardingResource(nameResource: String, typeResource: String): Int? {
        // An identifier of 0 means not found and becomes null. An exception is logged and also
        // gives null, so callers simply skip the resource.
        try {
            val resourceId =
                    appResources.getIdentifier(nameResource, typeResource, appResources.packageName())
            return if (resourceId != 0) {
                resourceId
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(
                    TAG,
                    "Error on finding the onboarding resource called " +
                            nameResource +
                            "with the type " +
                            typeResource
            )
        }
        return null
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    companion object {
        private val TAG = SliderAdapter::class.java.simpleName
        // Types of resources
        const val TYPE_RESOURCE_STRING = "string"
        const val TYPE_RESOURCE_IMAGE = "drawable"

        // Template name to recognize images and strings
        const val TEMPLATE_TITLE_ONBOARDING = "onboarding_title_"
        const val TEMPLATE_MESSAGE_ONBOARDING = "onboarding_text_"
        const val TEMPLATE_DRAWABLE_ONBOARDING = "ic_onboarding_image_"
    }
}
