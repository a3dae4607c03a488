/*
 * Event carrying the award that was clicked; equality compares awards.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.data.entities.Award

data class AwardClickEvent(val award: Award)
