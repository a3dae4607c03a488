package com.galmevio.shifu.extensions

import com.galmevio.shifu.view.utils.constants.Constants

import java.util.Locale

object TranslationExtensions {
  // Falls back from the device language to the default language, then English, then the first non-empty entry by key
  fun Map<String, String>?.getTranslationOrNull(): String? {
    val lang = Locale.getDefault().language.toLowerCase()

    val defLang = Constants.getInstance().defaultLanguage

    // The device language is lower-cased before lookup. A null map gives null, and the last
    // fallback sorts entries by key to get a stable pick.
    return this?.get(lang) ?: this?.get(defLang) ?: this?.get("en") ?: this?.toList()
        ?.sortedBy { it.first }?.firstOrNull { it.second.isNotEmpty() }?.second
  }
}
