package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the screen to show the additional gallery fragment.
 */
class ShowAdditionalFragmentGalereya
