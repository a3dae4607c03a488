package com.galmevio.shifu.domain.model.shifu.firebaseModel

/**
 * An entry of the "terminals" list in the Firebase settings.
 */
class Terminal
