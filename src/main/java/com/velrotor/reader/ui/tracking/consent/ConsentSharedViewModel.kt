package com.velrotor.reader.ui.tracking.consent

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.AppResources
import javax.inject.Inject

/** The view model the screens of the first consent dialog share; the GDPR3 dialog has [Consent3SharedViewModel]. */
class ConsentSharedViewModel
@Inject
constructor(
    private val appResources: AppResources
) : ViewModel()
