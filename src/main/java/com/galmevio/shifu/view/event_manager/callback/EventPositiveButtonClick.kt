package com.galmevio.shifu.view.event_manager.callback

/**
 * Event raised when the positive button of a dialog is clicked.
 */
class EventPositiveButtonClick
