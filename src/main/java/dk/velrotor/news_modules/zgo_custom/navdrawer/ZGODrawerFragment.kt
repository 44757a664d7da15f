package dk.velrotor.news_modules.zgo_custom.navdrawer

private const val CMP_TRACKING_PURPOSE_ID = "8"
private const val CMP_ADS_USE_PURPOSE_ID = "4"
private const val CMP_ADS_CREATE_PURPOSE_ID = "3"
