package com.galmevio.shifu.data.net.api.googlemap.entities

/**
 * Body of the Google Distance Matrix API's distancematrix/json answer. No code reads its fields
 * yet, so none are declared; Gson skips the JSON's members.
 */
class DistanceMatrixResponse
