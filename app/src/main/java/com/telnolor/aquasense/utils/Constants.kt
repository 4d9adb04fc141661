/*
 * Holds app-wide constants: API address and timeout, SharedPreferences key names, Portuguese error
 * messages and ideal sensor ranges.
 */
package com.telnolor.aquasense.utils

object Constants {
    // API Configuration
    const val BASE_URL = "https://203.0.113.10:5000/"

    const val TIMEOUT_SECONDS = 30L

    // SharedPreferences Keys
    object PrefsKeys {
        const val ACCESS_TOKEN = "access_token"
        const val USER_NAME = "user_name"
        const val SELECTED_TANKS = "selected_tank"
    }

    // Error Messages
    object Errors {
        const val NETWORK_ERROR = "Erro de conexão. Verifique sua internet."
        const val INVALID_CREDENTIALS = "Credenciais inválidas."
        const val UNKNOWN_ERROR = "Erro desconhecido."
    }

    // Sensor Limits
    object SensorLimits {
        const val TEMP_MIN = 18.0;
        const val TEMP_MAX = 28.0;
        const val VOLUME_MIN = 25.0;
        const val VOLUME_MAX = 30.0;
        const val PH_MIN = 6.8;
        const val PH_MAX = 7.2;
        const val TDS_MIN = 200;
        const val TDS_MAX = 400;
    }
}
