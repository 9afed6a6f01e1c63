package com.wellaro.tracking.sumologic.body

/**
 * The fields every Sumo Logic entry carries.
 */
interface SumoBasicData {
    val extra: SumoExtra
    val level: String
    val message: String
    val module: String
    val application: String
    val version: String
    val env: String
}
