package com.velrotor.reader.mvvm.core

/** The user's answer to a dialog with three buttons, see [DialogHelper.showThreeActionDialog]. */
enum class ActionThreeDialogResponse {
    ActionPositive,
    ActionNeutral,
    ActionNegative,
    CancelAction
}
