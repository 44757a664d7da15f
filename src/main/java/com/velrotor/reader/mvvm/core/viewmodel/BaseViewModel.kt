package com.velrotor.reader.mvvm.core.viewmodel

import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay3.PublishRelay
import com.velrotor.reader.mvvm.core.DialogHelper
import io.reactivex.rxjava3.core.Observable

/**
 * Base of the app's view models: one-off events of type [E] for the screen ([eventStream]) and the
 * [DialogHelper] of the screen that the view model is attached to.
 */
abstract class BaseViewModel<E> : ViewModel() {

    private val eventRelay: PublishRelay<E & Any> = PublishRelay.create()

    val eventStream: Observable<E & Any> = eventRelay

    var dialogHelper: DialogHelper? = null

    /** Called by the screen when it attaches to this view model. */
    open fun onAttach() {
    }

    protected fun sendEvent(event: E & Any) {
        eventRelay.accept(event)
    }
}
