/*
 * Keeps one selected string as LiveData for observers sharing this ViewModel; selectedItem(item)
 * updates it through value, which must run on the main thread.
 */
package dk.velrotor.news_modules.zgo_custom.online_environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    private val mutableSelectedItem = MutableLiveData<String>()


    val selectedItem: LiveData<String> get() = mutableSelectedItem

    fun selectedItem(item: String) {
        mutableSelectedItem.value = item
    }
}
