package com.galmevio.shifu.domain.model.shifu

/**
 * An add-on to the order; the basket keeps add-ons in their own list, apart from regular products.
 */
class AdditionalProduct : Product()
