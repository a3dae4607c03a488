package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * The "MigrationSettings" block of the settings document.
 */
class MigrationSettings
