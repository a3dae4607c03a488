package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the activity to show the tab bar.
 */
class ShowTabBar
