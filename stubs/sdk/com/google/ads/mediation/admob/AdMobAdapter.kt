// Stand-in for the Google Mobile Ads SDK (not served by any registry): the AdMob adapter, only named as the key
// of network extras in an ad request.
package com.google.ads.mediation.admob

class AdMobAdapter
