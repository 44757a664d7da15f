package de.soltadex.zgo.application.modules

import dk.velrotor.youtube.kiosk.YoutubeModule
import javax.inject.Inject

/** The app's YouTube module, registered for "VLModuleYoutube" in place of the reader's own. */
class CSYoutubeModule @Inject constructor() : YoutubeModule()
