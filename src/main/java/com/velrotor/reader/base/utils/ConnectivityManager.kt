/*
 * Copies each value from a ConnectionLiveData built on the application into the public
 * isNetworkAvailable LiveData, which starts as false. Values are copied only while a registered
 * lifecycle owner is active. Unregistering that owner stops the copying and keeps the last value.
 */
package com.velrotor.reader.base.utils

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityManager @Inject constructor(application: Application) {

    val isNetworkAvailable = MutableLiveData(false)
    private val connectionLiveData = ConnectionLiveData(application)

    fun registerConnectionObserver(lifecycleOwner: LifecycleOwner) {
        connectionLiveData.observe(lifecycleOwner, { isNetworkAvailable ->
            this.isNetworkAvailable.value = isNetworkAvailable
        })
    }

    fun unregisterConnectionObserver(lifecycleOwner: LifecycleOwner) {
        connectionLiveData.removeObservers(lifecycleOwner)
    }


}
