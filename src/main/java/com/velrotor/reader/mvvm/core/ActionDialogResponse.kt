package com.velrotor.reader.mvvm.core

/** The user's answer to a dialog with two actions, see [DialogHelper.showActionDialogCoroutine]. */
enum class ActionDialogResponse {
    ActionOne,
    ActionTwo,
    CancelAction
}
