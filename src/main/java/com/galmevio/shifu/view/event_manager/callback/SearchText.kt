package com.galmevio.shifu.view.event_manager.callback

/**
 * Event carrying the text typed in the toolbar search field.
 */
class SearchText(val newText: String)
