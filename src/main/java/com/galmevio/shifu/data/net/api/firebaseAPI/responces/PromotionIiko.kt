package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * An entry of the Firebase "promotions" list.
 */
class PromotionIiko
