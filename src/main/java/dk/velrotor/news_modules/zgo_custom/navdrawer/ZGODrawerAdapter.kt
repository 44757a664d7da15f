/*
 * A navigation drawer list adapter that turns a list of NavdrawerItem into rows and sends each
 * row's click to a NavdrawerInteraction callback chosen by the item's type string. The item type
 * picks the view type, so start-switch and collapsible items get their own layout and holder
 * subclass, while every other type uses the plain row. A collapsible row builds a nested instance
 * of this same adapter, filled with link items derived from the collapsible map. Call
 * setCollapsableItems and setSelectedSubCategoryTitle before the rows are bound, because binding
 * reads both and the title setter triggers no refresh.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.Application
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.zgo_custom.NavdrawerItem
import com.velrotor.reader.base.preferences.UserPreferences
import dk.velrotor.news_modules.R
import java.util.Locale

//Custom Navdrawer adapter handling both the up right and collapsable items to display different themes of categories from tabbar
class ZGODrawerAdapter(context: Context, private val interaction: NavdrawerInteraction? = null) : RecyclerView.Adapter<ZGODrawerAdapter.NavdrawerViewHolder>() {

    /**
     * The start-environment choice is stored in its own private SharedPreferences file under one
     * key, holding either the epaper or the online value.
     */
    private val APP_START_ENVIRONMENT = "zgo_app_start_environment"
    private val APP_START_EPAPER = "epaper"
    private val APP_START_ONLINE = "online"
    private val APP_ENVIRONMENT_PREFERENCES = "app_environment_preferences"

    /**
     * Type strings compared with NavdrawerItem.type in onBindViewHolder; each one selects a single
     * click action, and a type that matches none of them gets no click listener.
     */
    protected val PRIVACY_POLICY = "privacy_policy"
    protected val SUPPORT_EMAIL = "support_email"
    protected val START_SWITCH = "start_switch"
    protected val WEBVIEW_LINK = "webview_link"
    protected val LOGIN_SCREEN = "login_screen"
    protected val APP_SETTINGS = "app_settings"
    protected val GDPR_CONSENT_MANAGER = "gdpr_consent_manager"
    protected val MY_DOWNLOADS = "my_downloads"
    protected val BOOKMARKS = "bookmarks"
    protected val KIOSK = "kiosk"
    protected val TAB_CATEGORIES_LINK = "tab_categories_link"
    protected val MY_THEMES_SETTINGS = "my_themes_settings"
    protected val PUSH_THEMES_SETTINGS = "push_themes_settings"
    protected val PODCASTS = "podcasts"
    protected val ONBOARDING = "onboarding"

    /**
     * The view-type integers are returned by getItemViewType; any type other than these two falls
     * back to the adapter's default view type of 0.
     */
    protected val CATEGORY_COLLAPSABLE = "tab_categories_collapsable"
    protected val START_SWITCH_VIEWTYPE = 1
    protected val CATEGORY_COLLAPSABLE_VIEWTYPE = 2

    /**
     * Points at the title view of the most recently bound LOGIN_SCREEN row, so
     * setTitleOnLoginScreenNavdrawerItem has a view to write into.
     */
    private var loggedInOutTextView: TextView? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var navdrawerItemsList: List<NavdrawerItem> = listOf()
    private var navdrawerCollapsableItemsMap: Map<String, String> = mapOf()
    /**
     * Sub-category titles equal to this value are shown bold in collapsible lists; the setter does
     * not notify, so a change shows only on the next bind.
     */
    private var selectedSubCategoryTitle: String = ""

    fun setSelectedSubCategoryTitle(subCategoryTitle: String) {
        this.selectedSubCategoryTitle = subCategoryTitle
    }

    /**
     * Replaces the whole list reference and redraws every row, which also resets every nested
     * collapsible adapter.
     */
    fun setItems(newListOfItems: List<NavdrawerItem>) {
        this.navdrawerItemsList = newListOfItems
        notifyDataSetChanged()
    }

    //Setting list of collapsable items
    fun setCollapsableItems(newMapOfCollapsableItems: Map<String, String>) {
        // Keys are child link titles and values are the title of the collapsible parent item. For
        // example, {"Sport" -> "Sections", "Local" -> "Sections"} puts two links under the item
        // titled "Sections".
        this.navdrawerCollapsableItemsMap = newMapOfCollapsableItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavdrawerViewHolder {
        // The holder class must agree with getItemViewType, because onBindViewHolder casts the
        // holder to the subclass expected for that item type.
        return if (viewType == START_SWITCH_VIEWTYPE) {
            val view = inflater.inflate(R.layout.navdrawer_start_switch_item_layout, parent, false)
            NavdrawerStartSwitchViewHolder(view)
        } else if (viewType == CATEGORY_COLLAPSABLE_VIEWTYPE) {
            val view = inflater.inflate(R.layout.navdrawer_collapsible_item_layout, parent, false)
            NavdrawerCollapsableViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.navdrawer_item_layout, parent, false)
            NavdrawerViewHolder(view)
        }
    }

    override fun getItemCount() = navdrawerItemsList.size

    //Different viewtypes for differentiating between regular navdrawer items and collapsable item with list of categories
    override fun getItemViewType(position: Int): Int {
        // START_SWITCH gives 1, CATEGORY_COLLAPSABLE gives 2, and every other type string gives
        // the default 0, which uses the plain layout.
        return if(navdrawerItemsList[position].type == START_SWITCH)
            START_SWITCH_VIEWTYPE
        else if(navdrawerItemsList[position].type == CATEGORY_COLLAPSABLE)
            CATEGORY_COLLAPSABLE_VIEWTYPE
        else
            super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: NavdrawerViewHolder, position: Int) {
        val navdrawerItem = navdrawerItemsList[position]
        holder.title.text = navdrawerItem.title
        // Text size is applied in scaled pixels. A background is applied only for a non-empty
        // colour string, and Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, navdrawerItem.textSize.toFloat())
        if(!navdrawerItem.backGroundColor.isNullOrEmpty()){
            holder.constraintLayout.setBackgroundColor(Color.parseColor(navdrawerItem.backGroundColor))
        }
        val vr = Application.getVR()

        // The first matching branch wins. WEBVIEW_LINK with a blank url and KIOSK without a
        // configuration fall through every branch and get no listener.
        if(navdrawerItem.type == PRIVACY_POLICY) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerWebviewItemClicked(navdrawerItem.title, vr.getString(R.string.privacy_policy_url))
            }
        } else if(navdrawerItem.type == SUPPORT_EMAIL) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerSupportEmailItemClicked()
            }
        }
        else if(navdrawerItem.type == WEBVIEW_LINK && !navdrawerItem.url.isNullOrBlank()) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerWebviewItemClicked(navdrawerItem.title, navdrawerItem.url)
            }
        } else if(navdrawerItem.type == LOGIN_SCREEN) {
            // The title is set from the login state at bind time. The click handler below re-reads
            // the credentials, so it picks login or logout from the state at the moment of the
            // click.
            loggedInOutTextView = holder.title
            setTitleOnLoginScreenNavdrawerItem(UserPreferences.instance().hasCredentials)
            holder.constraintLayout.setOnClickListener {
                if(UserPreferences.instance().hasCredentials) {
                    interaction?.onNavdrawerLogoutItemClicked()
                } else {
                    interaction?.onNavdrawerLoginItemClicked()
                }
            }
        }
        else if (navdrawerItem.type == APP_SETTINGS) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerAppSettingsItemClicked()
            }
        }

        else if(navdrawerItem.type == START_SWITCH){
            // This cast holds because getItemViewType maps START_SWITCH to START_SWITCH_VIEWTYPE,
            // which onCreateViewHolder inflates as NavdrawerStartSwitchViewHolder.
            val holder = holder as NavdrawerStartSwitchViewHolder
            val sharedPreferences = ContextHolder.getInstance().context.getSharedPreferences(APP_ENVIRONMENT_PREFERENCES, MODE_PRIVATE)
            var appStartEnvironment = sharedPreferences.getString(APP_START_ENVIRONMENT, null)
            holder.epaperButtonTextView.text = Application.getVR().getString(R.string.start_switch_epaper_text)
            holder.onlineButtonTextView.text = Application.getVR().getString(R.string.start_switch_online_text)
            updateStartEnvironmentButtons(appStartEnvironment, holder)
            holder.startSwitch.setOnClickListener {
                // The stored value is read again on each click, so the toggle starts from what is
                // persisted rather than from the value captured at bind time.
                appStartEnvironment = sharedPreferences.getString(APP_START_ENVIRONMENT, null)

                // Toggle rule: missing or blank becomes epaper, epaper becomes online, online
                // becomes epaper, and any other stored string is written back unchanged.
                appStartEnvironment = if(appStartEnvironment.isNullOrBlank()) {
                    APP_START_EPAPER
                } else if(appStartEnvironment == APP_START_EPAPER) {
                    APP_START_ONLINE
                } else if(appStartEnvironment == APP_START_ONLINE) {
                    APP_START_EPAPER
                } else {
                    appStartEnvironment
                }

                // apply() writes asynchronously, so the buttons are recoloured from the local
                // value rather than from a fresh read.
                sharedPreferences.edit().putString(APP_START_ENVIRONMENT, appStartEnvironment).apply()
                updateStartEnvironmentButtons(appStartEnvironment, holder)
            }
        }
        else if (navdrawerItem.type == GDPR_CONSENT_MANAGER) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerConsentManagerItemClicked()
            }
        }
        else if (navdrawerItem.type == MY_DOWNLOADS) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerMyDownloadsItemClicked()
            }
        }
        else if (navdrawerItem.type == BOOKMARKS) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerBookmarksItemClicked()
            }
        }
        else if (navdrawerItem.type == KIOSK && navdrawerItem.kioskConfiguration != null) {
            // The null check in the branch condition is what the non-null assertion inside the
            // click lambda relies on, since the property is read again when the click happens.
            holder.constraintLayout.setOnClickListener {
               interaction?.onNavdrawerKioskItemClicked(
                  navdrawerItem.kioskConfiguration!!,
                  navdrawerItem.title
               )
            }
        }


        else if (navdrawerItem.type == TAB_CATEGORIES_LINK) {
            // Non-bold links are switched to the regular font. Bold links keep the typeface set by
            // the layout.
            if(!navdrawerItem.isBold) {
                val robotoLight = ResourcesCompat.getFont(ContextHolder.getInstance().context , R.font.roboto_regular)
                holder.title.setTypeface(robotoLight, Typeface.NORMAL)
            }
            holder.constraintLayout.setOnClickListener {
                    interaction?.onNavdrawerTabCategoryLinkClicked(navdrawerItem.title)
                }
        }

        else if (navdrawerItem.type == MY_THEMES_SETTINGS) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerMyThemesSettingsItemClicked()
            }
        }
        else if (navdrawerItem.type == PUSH_THEMES_SETTINGS) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerPushThemesSettingsItemClicked()
            }
        }
        else if (navdrawerItem.type == PODCASTS) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerPodcastsItemClicked()
            }
        }
        else if (navdrawerItem.type == ONBOARDING) {
            holder.constraintLayout.setOnClickListener {
                interaction?.onNavdrawerOnboardingItemClicked()
            }
        }

           //Setting up the click listener for expanding the item and setting up the RV that's being visible when
           //its expanded
        else if(navdrawerItem.type == CATEGORY_COLLAPSABLE) {
            // A fresh nested adapter is created on every bind and shares the same interaction, so
            // child link clicks go straight to the callback and never back to this adapter.
            val collapsableViewHolder = holder as NavdrawerCollapsableViewHolder
            val collapsableRecyclerView = holder.collapsableRecyclerView
            val collapsableAdapter = ZGODrawerAdapter(
               holder.itemView.context,
               interaction
            )
            collapsableViewHolder.collapsableRecyclerView.adapter = collapsableAdapter
            collapsableRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
            // Only map entries whose value equals this item's title are kept. Their keys keep the
            // map's iteration order and become TAB_CATEGORIES_LINK children, and the one equal to
            // selectedSubCategoryTitle is bold.
            val collapsableList = navdrawerCollapsableItemsMap.filterValues { it == navdrawerItem.title}
            val keysList = collapsableList.keys
            val collapsableNavDrawerTabsList = mutableListOf<NavdrawerItem>()
            keysList.forEach { title ->
               collapsableNavDrawerTabsList.add(
                  NavdrawerItem(
                     title = title,
                     type = TAB_CATEGORIES_LINK,
                     isBold = selectedSubCategoryTitle == title
                  )
               )
            }
            collapsableAdapter.setItems(collapsableNavDrawerTabsList)

            // The expanded flag lives on the NavdrawerItem itself, so it survives rebinds. The
            // list visibility and the arrow direction are both taken from it.
            val isExpanded = navdrawerItem.isExpanded
            collapsableRecyclerView?.visibility = if (isExpanded) View.VISIBLE else View.GONE
            val drawable = vr.getDrawable(if (isExpanded)R.drawable.ic_drawer_collapsable_up else R.drawable.ic_drawer_collapsable_down,)
            collapsableViewHolder.collabsableArrowImageView.setImageDrawable(drawable)

            holder.constraintLayout.setOnClickListener {
                // Flipping the flag and rebinding this position rebuilds the child list and
                // updates the visibility and the arrow in one pass.
                navdrawerItem.isExpanded = !navdrawerItem.isExpanded
                notifyItemChanged(position)
            }

        }
    }

    /**
     * The selected option gets a blue card with white text and the other a grey card with black
     * text. A missing or blank value counts as epaper, and an unrecognised value leaves the
     * colours unchanged.
     */
    private fun updateStartEnvironmentButtons(appStartEnvironment: String?, holder: NavdrawerStartSwitchViewHolder) {
        if(appStartEnvironment.isNullOrBlank() || appStartEnvironment == APP_START_EPAPER) {
            //epaper button
            holder.epaperButton.setCardBackgroundColor(Color.parseColor("#3BACFF"))
            holder.epaperButtonTextView.setTextColor(Color.WHITE)
            //online button
            holder.onlineButton.setCardBackgroundColor(Color.parseColor("#BBBBBB"))
            holder.onlineButtonTextView.setTextColor(Color.BLACK)

        } else if(appStartEnvironment == APP_START_ONLINE) {
            //Online button
            holder.onlineButton.setCardBackgroundColor(Color.parseColor("#3BACFF"))
            holder.onlineButtonTextView.setTextColor(Color.WHITE)
            //epaper button
            holder.epaperButton.setCardBackgroundColor(Color.parseColor("#BBBBBB"))
            holder.epaperButtonTextView.setTextColor(Color.BLACK)
        }
    }

    //Setting the Login/Logout item title based on login state
    private fun setTitleOnLoginScreenNavdrawerItem(isLoggedIn: Boolean) {
        // Does nothing until a LOGIN_SCREEN row has been bound and stored its title view.
        if(loggedInOutTextView != null) {
            val res = Application.getVR()
            if (isLoggedIn) {
                // Locale.ROOT keeps the upper-casing the same on every device locale, so letters
                // such as "i" are not converted by language-specific rules.
                loggedInOutTextView!!.text = res.getString(R.string.logout).uppercase(Locale.ROOT)
            } else {
                loggedInOutTextView!!.text = res.getString(R.string.login).uppercase(Locale.ROOT)
            }
        }
    }


    //Regular view holder with just title
    open class NavdrawerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The properties are open so subclasses can look them up under different view IDs. The
         * collapsible holder keeps these base IDs, and the start-switch holder overrides them.
         */
        open var title = itemView.findViewById<TextView>(R.id.tv_navdrawer_item_title)
        open var constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_navdrawer_item)
    }

    //View holder containing the recyclerview containing the categories associated with this navdrawer item
    class NavdrawerCollapsableViewHolder(itemView: View) : NavdrawerViewHolder(itemView) {



        /**
         * Hosts the nested list and the arrow icon that onBindViewHolder swaps between its up and
         * down drawables to reflect the item's expanded flag.
         */
        var collapsableRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_navdrawer_collapsable_item_list)
        var collabsableArrowImageView = itemView.findViewById<ImageView>(R.id.iv_collapsable_arrow)
    }

    /**
     * The title and layout are overridden so the shared bind steps for title, text size and
     * background land in the start-switch layout's views. The two cards show the current choice,
     * and the startSwitch area receives the toggle click.
     */
    class NavdrawerStartSwitchViewHolder(itemView: View) : NavdrawerViewHolder(itemView) {
        override var title = itemView.findViewById<TextView>(R.id.tv_navdrawer_start_switch_item_title)
        override var constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_navdrawer_start_switch_item)
        var epaperButton = itemView.findViewById<CardView>(R.id.cv_epaper_switch)
        var epaperButtonTextView = itemView.findViewById<TextView>(R.id.tv_epaper_switch)

        var onlineButton = itemView.findViewById<CardView>(R.id.cv_online_switch)
        var onlineButtonTextView = itemView.findViewById<TextView>(R.id.tv_online_switch)

        var startSwitch = itemView.findViewById<ConstraintLayout>(R.id.cl_switch_start_app)
    }

    /**
     * Receives every navigation action. The adapter's interaction is nullable, so with no
     * implementation supplied every row click does nothing.
     */
    interface NavdrawerInteraction {
        fun onNavdrawerLoginItemClicked()
        fun onNavdrawerLogoutItemClicked()
        fun onNavdrawerWebviewItemClicked(title: String, url: String)
        fun onNavdrawerSupportEmailItemClicked()
        fun onNavdrawerMyDownloadsItemClicked()
        fun onNavdrawerTabCategoryLinkClicked(title: String)
        fun onNavdrawerAppSettingsItemClicked()
        fun onNavdrawerKioskItemClicked(kioskConfiguration: TabbarItemConfiguration, navigationTitle: String)
        fun onNavdrawerMyThemesSettingsItemClicked()
        fun onNavdrawerPushThemesSettingsItemClicked()
        fun onNavdrawerPodcastsItemClicked()
        fun onNavdrawerBookmarksItemClicked()
        fun onNavdrawerOnboardingItemClicked()
        fun onNavdrawerConsentManagerItemClicked()
    }
}
