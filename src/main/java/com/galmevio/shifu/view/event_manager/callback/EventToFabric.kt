package com.galmevio.shifu.view.event_manager.callback

/**
 * Event asking the screen to report to Fabric.
 */
class EventToFabric
