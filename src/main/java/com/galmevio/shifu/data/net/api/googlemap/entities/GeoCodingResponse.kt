package com.galmevio.shifu.data.net.api.googlemap.entities

/**
 * Body of the Google Geocoding API's geocode/json answer. No code reads its fields yet, so none
 * are declared; Gson skips the JSON's members.
 */
class GeoCodingResponse
