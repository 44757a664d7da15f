package com.velrotor.reader.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrotor.reader.mvvm.core.DialogHelper
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Base of the reader's fragments: the app's resources and view models of the fragment's own. */
@AndroidEntryPoint
open class BaseFragment : Hilt_BaseFragment() {

    @Inject
    lateinit var appResources: AppResources

    /** The view model of [viewModelClass] that belongs to this fragment alone, attached to its screen's dialogs. */
    fun <T : ViewModel> getUniqueViewModel(viewModelClass: Class<T>): T {
        val viewModel = ViewModelProvider(this).get(viewModelClass)
        if (viewModel is BaseViewModel<*>) {
            viewModel.dialogHelper = DialogHelper(requireActivity())
            viewModel.onAttach()
        }
        return viewModel
    }
}
