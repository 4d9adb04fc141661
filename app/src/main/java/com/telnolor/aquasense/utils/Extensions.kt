package com.telnolor.aquasense.utils

import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String?.isValidEmail(): Boolean {
    // A null receiver gives false instead of throwing.
    return this?.let {
        Patterns.EMAIL_ADDRESS.matcher(it).matches()
    } ?: false
}

fun String?.isNotNullOrBlank(): Boolean {
    return !this.isNullOrBlank()
}

fun Date.toFormattedString(pattern: String = "dd/MM/yyyy HH:mm"): String {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    return formatter.format(this)
}

fun Double.toTemperatureString(): String {
    return "${this}ºC"
}

fun Double.toVolumeString(): String {
    // toInt truncates toward zero, so 12.9 becomes "12 Litros".
    return "${this.toInt()} Litros"
}

fun Double.toPpmString(): String {
    return "${this.toInt()} PPM"
}

@Composable
fun getProgressColor(progress: Float): Color {
    // The highest threshold is checked first, and both thresholds are inclusive. In-range results
    // of calculateProgress reach green only from position 0.875 up.
    return when {
        progress >= 0.8f -> Color(0xFF00DF3A) // Verde (bom)
        progress >= 0.5f -> Color(0xFFFFB020) // Amarelo (atenção)
        else -> Color(0xFFFF5733) // Vermelho (ruim)
    }
}

/**
 * Calcula o progresso para o gradiente baseado nos limites ideais
 * Implementação simplificada sem recomposição
 */
fun Double.calculateProgress(min: Double, max: Double): Float {
    return when {
        // Below min returns the same 0.1 as a value exactly at min. Above max jumps to 1.0, past
        // the 0.9 ceiling of in-range values.
        this < min -> {
            // Abaixo do mínimo
            0.1f // Mínimo 10% para sempre aparecer alguma cor
        }
        this > max -> {
            // Acima do máximo
            1f // Máximo = 100%
        }
        else -> {
            // Dentro do range ideal
            val range = max - min
            // Example: min 6, max 8, value 7 gives position 0.5 and progress 0.1 + 0.4 = 0.5.
            // Values exactly at min or max map to 0.1 and 0.9.
            val position = (this - min) / range
            // Mapeia de 0 a 1 para 0.1 a 0.9 (deixando espaço para extremos)
            0.1f + position.toFloat() * 0.8f
        }
    }
}
