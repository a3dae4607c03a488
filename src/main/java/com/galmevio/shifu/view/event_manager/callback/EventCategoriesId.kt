package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.domain.model.shifu.SelectedCategories

/**
 * Plain class without equals; position is carried beside the selected categories.
 */
class EventCategoriesId(val categories: SelectedCategories, val position:Int)
