package com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities

/**
 * The message for blocked users: a default text and its Russian and English versions.
 */
class TextWrapper {
    /**
     * Any of the three may be null when the document lacks that text.
     */
    var text: String? = null
    var textRu: String? = null
    var textEn: String? = null
}
