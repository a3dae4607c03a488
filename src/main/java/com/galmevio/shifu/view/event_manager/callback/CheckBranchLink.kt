package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the screen to read the pending Branch link.
 */
class CheckBranchLink
