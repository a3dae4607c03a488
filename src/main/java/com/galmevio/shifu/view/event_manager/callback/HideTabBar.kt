package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the activity to hide the tab bar.
 */
class HideTabBar
