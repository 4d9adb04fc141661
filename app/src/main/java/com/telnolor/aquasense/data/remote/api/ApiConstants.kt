/*
 * Groups the compile-time constants for the remote API: endpoint paths relative to the base URL,
 * header names, content type, timeouts and HTTP status codes. The values are const, so they can be
 * used inside Retrofit annotations in AquasenseApi. A placeholder in braces is filled by the @Path
 * parameter of the same name there.
 */
package com.telnolor.aquasense.data.remote.api

object ApiConstants {

    // Base URL
    const val BASE_URL = "https://203.0.113.10:5000/"

    // API Versions
    const val API_VERSION = "v1"

    // Endpoints
    const val ENDPOINT_LOGIN = "entrar"
    const val ENDPOINT_REGISTER = "registrar"
    const val ENDPOINT_USER_PROFILE = "perfil"
    const val ENDPOINT_UPDATE_USER = "alteraruser"
    const val ENDPOINT_TANKS = "tanque"
    const val ENDPOINT_TANK_BY_ID = "tanks/{tankId}"
    const val ENDPOINT_TANK_BY_NAME = "tanque/nome/{tankName}"
    const val ENDPOINT_PREDICT = "predict/{tankId}"
    const val ENDPOINT_NEURAL_PREDICT = "neural-predict"
    const val ENDPOINT_PEIXES = "peixes"
    const val ENDPOINT_PEIXE_BY_ID = "peixes/{peixeId}"
    const val ENDPOINT_PEIXE_BY_NAME = "peixes/nome/{peixeName}"
    const val ENDPOINT_SENSORES = "sensores"
    const val ENDPOINT_SENSORES_LATEST = "sensores/ultima"
    const val ENDPOINT_SENSORES_ALL = "sensores/todas"
    /**
     * The whole path is fixed, including its last segment, so callers cannot change it. Filters
     * are added only as query parameters by getLatestSensorHistory.
     */
    const val ENDPOINT_SENSORES_HISTORY = "sensores/ultima/10"

    // Headers
    const val HEADER_AUTHORIZATION = "Authorization"
    const val HEADER_ACCEPT = "Accept"

    // Content Types
    const val CONTENT_TYPE_JSON = "application/json"

    // Timeouts
    const val CONNECT_TIMEOUT = 30L
    const val READ_TIMEOUT = 30L
    const val WRITE_TIMEOUT = 30L

    // Token prefix
    const val HEADER_BEARER = "Bearer"

    // HTTP Status Codes
    const val STATUS_CODE_SUCCESS = 200
    const val STATUS_CODE_CREATED = 201
    const val STATUS_CODE_BAD_REQUEST = 400
    const val STATUS_CODE_UNAUTHORIZED = 401
    const val STATUS_CODE_FORBIDDEN = 403
    const val STATUS_CODE_NOT_FOUND = 404
    const val STATUS_CODE_INTERNAL_SERVER_ERROR = 500
}
