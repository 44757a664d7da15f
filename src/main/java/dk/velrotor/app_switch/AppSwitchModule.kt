/*
 * Shows a list module whose single image button launches another application by id. bindViewHolder
 * sets the title and picks the button image for the current screen class: first a drawable named
 * in the configuration, otherwise an image URL loaded with Glide. It then installs a click handler
 * that reports the tap for tracking and opens the application through ApplicationUtility.
 * buttonDrawableName and buttonImageUrl use the same screen tests, so both image sources follow
 * the same device and orientation.
 */
package dk.velrotor.app_switch

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.json.modules.AppSwitchModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.android.findActivity
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.utilities.ApplicationUtility

import javax.inject.Inject

/**
 * A button (an image for phone, tablet portrait or landscape) that opens another app of the publisher, or its
 * page in the store when it is not installed.
 */
class AppSwitchModule @Inject constructor() : VLModule<AppSwitchViewHolder, AppSwitchModuleConfiguration>() {

    override var viewType: Int = 16

    private val checkTitle = CheckModuleTitle()

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AppSwitchViewHolder {
        return AppSwitchViewHolder(layoutInflater.inflate(R.layout.app_switch_module, parent, false))
    }

    override fun bindViewHolder(holder: AppSwitchViewHolder, position: Int) {
        checkTitle.check(moduleConfiguration.moduleTitle, holder.tvModuleTitle)

        val appResources = ContextHolder.instance.appResources
        // getIdentifier returns 0 when the app's package has no drawable of that name, and the
        // elvis turns a null name into 0 as well, so 0 alone means use the URL. Example: a tablet
        // in landscape with only urlForButtonImage_tablet_landscape set gets 0 here and falls
        // through to Glide.
        val drawableId = buttonDrawableName()?.let {
            appResources.getIdentifier(it, "drawable", appResources.packageName())
        } ?: 0
        if (drawableId != 0) {
            holder.ivAppSwitchButton.setImageResource(drawableId)
        } else {
            // If the URL is null or fails to load, Glide shows ic_tab_app_switch in place of the
            // button image.
            Glide.with(holder.view.context)
                .load(buttonImageUrl())
                .apply(RequestOptions().error(R.drawable.ic_tab_app_switch))
                .into(holder.ivAppSwitchButton)
        }

        holder.ivAppSwitchButton.setOnClickListener {
            trackingModuleAction(moduleConfiguration.moduleTitle)
            // Read at tap time: a configured applicationId wins, otherwise the app_switch_app_id
            // string resource is used. If the view's context leads to no activity, the tap is
            // still tracked but nothing opens.
            val applicationId = moduleConfiguration.applicationId ?: appResources.getString(R.string.app_switch_app_id)
            it.context.findActivity()?.let { activity ->
                ApplicationUtility.openExternalApplication(activity, applicationId)
            }
        }
    }

    override fun onAttach(holder: AppSwitchViewHolder) = Unit
    override fun onDeAttach(holder: AppSwitchViewHolder) = Unit

    /**
     * Order matters: any screen that is not big counts as a phone whatever its orientation, and
     * only big screens are split into landscape and portrait.
     */
    private fun buttonDrawableName(): String? = when {
        !Screen.isBigScreen() -> moduleConfiguration.drawableForButtonImage_phone
        Screen.isInLandscape() -> moduleConfiguration.drawableForButtonImage_tablet_landscape
        else -> moduleConfiguration.drawableForButtonImage_tablet_portrait
    }

    private fun buttonImageUrl(): String? = when {
        !Screen.isBigScreen() -> moduleConfiguration.urlForButtonImage_phone
        Screen.isInLandscape() -> moduleConfiguration.urlForButtonImage_tablet_landscape
        else -> moduleConfiguration.urlForButtonImage_tablet_portrait
    }

}
