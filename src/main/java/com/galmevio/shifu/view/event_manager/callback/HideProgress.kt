package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the screen to hide its progress view.
 */
class HideProgress
