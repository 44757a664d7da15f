package dk.velrotor.mobile_edition

/**
 * The kind of card at a position of the mobile edition: its view type ([sType], one of the
 * MobileEditionAdapter types), the index of its category or teaser ([sIndex]), and whether its list starts
 * expanded ([mExpanded]).
 */
class MobileEditionViewType(
    val sType: Int,
    val sIndex: Int = -1,
    val mExpanded: Boolean = false
)
