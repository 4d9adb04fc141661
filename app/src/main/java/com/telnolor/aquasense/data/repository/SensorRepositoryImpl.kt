/*
 * Builds SensorData records for a tank by calling AquasenseApi once per sensor type
 * ("Temperatura", "Ph", "Tds", "Volume") and merging the returned values into the record's
 * temperature, ph, tds and volume fields. getSensorData combines the latest value of each type
 * into one record. getSensorHistory pairs up to ten history entries per type by date and position.
 * getAllSensorData fetches every sensor, keeps those of the tank, and turns each reading into its
 * own record. Missing values become 0.0, caught exceptions come back as Result.failure, and
 * updateSensorData always fails.
 */
package com.telnolor.aquasense.data.repository

import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.domain.repository.SensorRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SensorRepositoryImpl @Inject constructor(
    private val api: AquasenseApi
) : SensorRepository {

    override suspend fun getSensorData(tankId: String): Result<SensorData> {
        // A request that throws for any sensor fails the whole call; a type with no reading (an
        // unsuccessful response or no value) only leaves its field at 0.0.
        return try {
            // Buscar dados dos sensores individualmente
            val sensorTypes = listOf("Temperatura", "Ph", "Tds", "Volume")
            // Kept nullable until the end so a type that sent no value can be told apart from a
            // real reading of 0.0, which the log line below relies on.
            var temperature: Double? = null
            var ph: Double? = null
            var tds: Double? = null
            var volume: Double? = null
            // Takes the date of the last type in the list that returned a value; if both
            // Temperatura and Volume answer, Volume's date wins.
            var lastUpdate: String? = null
            
            for (sensorType in sensorTypes) {
                try {
                    val response = api.getLatestSensorData(sensorType, tankId)
                    if (response.isSuccessful) {
                        val sensorData = response.body()?.data
                        if (sensorData != null && sensorData.value != null) {
                            lastUpdate = sensorData.date
                            
                            when (sensorType) {
                                "Temperatura" -> temperature = sensorData.value
                                "Ph" -> ph = sensorData.value
                                "Tds" -> tds = sensorData.value
                                "Volume" -> volume = sensorData.value
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed request is an error, not a reading of 0.0
                    return Result.failure(e)
                }
            }
            
            // Usar valores padrão neutros se não conseguir dados dos sensores
            val actualTemperature = temperature ?: 0.0
            // A type with no reading becomes 0.0.
            val actualPh = ph ?: 0.0
            val actualTds = tds ?: 0.0
            val actualVolume = volume ?: 0.0
            
            // If no type returned a value, this is still a success with every reading at 0.0 and
            // createdAt null.
            val sensorData = SensorData(
                tankId = tankId,
                temperature = actualTemperature,
                ph = actualPh,
                tds = actualTds,
                volume = actualVolume,
                createdAt = lastUpdate
            )
            
            // Logs the nullable values, so a missing type shows as null here even though the
            // record holds 0.0.
            println("📊 Dados finais do sensor: temp=$temperature, ph=$ph, tds=$tds, volume=$volume")
            Result.success(sensorData)
        } catch (e: Exception) {
            // Only reached by exceptions thrown outside the per-type requests, since the inner
            // catch already returns its own failure.
            println("❌ Erro geral ao buscar dados dos sensores: ${e.message}")
            Result.failure(e)
        }
    }

    override suspend fun getSensorHistory(tankId: String): Result<List<SensorData>> {
        return try {
            // Buscar dados individuais para cada tipo de sensor
            val sensorTypes = listOf("Temperatura", "Ph", "Tds", "Volume")
            // Maps a date-and-position key to the record merged so far for that key.
            val allSensorData = mutableMapOf<String, SensorData>()
            
            for (sensorType in sensorTypes) {
                try {
                    val response = api.getLatestSensorHistory(sensorType, tankId)
                    if (response.isSuccessful) {
                        val sensorsDto = response.body()?.data ?: emptyList()
                        
                        // Agrupar dados por data e combinar em SensorData
                        for ((index, sensorDto) in sensorsDto.take(10).withIndex()) {
                            // Entries from different types merge only when both their position and
                            // their exact date match. If the first Temperatura and first Ph
                            // entries are both dated X, they share key "X-0" and become one
                            // record. If Ph's first is dated Y instead, two records result, each
                            // with 0.0 in the other's field. A null date gives "-0".
                            val key = "${sensorDto.date ?: ""}-$index"
                            val existing = allSensorData[key]
                            
                                                                    // A new record fills only the current type's field;
                                                                    // the others stay 0.0 unless a later type produces
                                                                    // the same key.
                                                                    if (existing == null) {
                                allSensorData[key] = SensorData(
                                    tankId = tankId,
                                    temperature = if (sensorType.equals("Temperatura", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                                    ph = if (sensorType.equals("Ph", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                                    tds = if (sensorType.equals("Tds", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                                    volume = if (sensorType.equals("Volume", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                                    createdAt = sensorDto.date ?: ""
                                )
                            } else {
                                // Atualizar dados existentes
                                allSensorData[key] = when (sensorType) {
                                    "Temperatura" -> existing.copy(temperature = sensorDto.value ?: 0.0)
                                    "Ph" -> existing.copy(ph = sensorDto.value ?: 0.0)
                                    "Tds" -> existing.copy(tds = sensorDto.value ?: 0.0)
                                    "Volume" -> existing.copy(volume = sensorDto.value ?: 0.0)
                                    else -> existing
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Unlike getSensorData, a failing type is only logged and skipped, so the
                    // history can hold some types only, and it is still a success (possibly empty)
                    // when every type fails.
                    println("Erro ao buscar $sensorType: ${e.message}")
                }
            }
            
            // Orders by plain string comparison of createdAt, newest first only when dates are
            // written in a sortable text form; a null date counts as "" and sorts last.
            val sensorDataList = allSensorData.values
                .sortedByDescending { it.createdAt ?: "" }
            
            Result.success(sensorDataList)
        } catch (e: Exception) {
            // Only the message is kept; the original exception is not attached as the cause.
            Result.failure(Exception("Erro ao buscar histórico dos sensores: ${e.message}"))
        }
    }

    override suspend fun getAllSensorData(tankId: String): Result<List<SensorData>> {
        return try {
            println("📊 Buscando TODOS os dados dos sensores para relatório - tanque: $tankId")
            // Usar endpoint de todos os sensores
            val response = api.getAllSensors()
            if (response.isSuccessful) {
                val sensorsDto = response.body()?.data ?: emptyList()
                println("📊 Total de sensores encontrados: ${sensorsDto.size}")
                
                // Filtrar sensores do tanque específico
                val tankSensors = sensorsDto.filter { it.tank?.equals(tankId, ignoreCase = true) == true }
                // Each reading becomes a separate record with only the field for its type set and
                // the rest 0.0; a type matching none of the four gives all zeros. Tank ids match
                // ignoring case, and sensors with no tank are dropped. The descending sort on
                // nullable createdAt puts records without a date last.
                println("📊 Sensores do tanque $tankId: ${tankSensors.size}")
                
                // Para relatórios, retornar dados individuais sem manipulação
                // Cada sensor mantém seu tipo e valor originais
                val allSensorData = tankSensors.map { sensorDto ->
                    SensorData(
                        tankId = sensorDto.tank ?: tankId,
                        temperature = if (sensorDto.type.equals("Temperatura", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                        ph = if (sensorDto.type.equals("Ph", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                        tds = if (sensorDto.type.equals("Tds", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                        volume = if (sensorDto.type.equals("Volume", ignoreCase = true)) sensorDto.value ?: 0.0 else 0.0,
                        createdAt = sensorDto.date
                    )
                }
                .sortedByDescending { it.createdAt }
                
                println("📊 Retornando ${allSensorData.size} sensores individuais para relatório")
                println("📊 Dados convertidos para relatório: ${allSensorData.size} registros")
                Result.success(allSensorData)
            } else {
                // A non-successful response gives a generic failure that does not carry the status
                // code.
                Result.failure(Exception("Não foi possível carregar os dados dos sensores."))
            }
        } catch (e: Exception) {
            println("❌ Erro ao buscar todos os dados dos sensores: ${e.message}")
            e.printStackTrace()
            Result.failure(Exception("Erro ao buscar todos os dados dos sensores: ${e.message}"))
        }
    }

    /**
     * Makes no API call and ignores its arguments; every call returns a failure.
     */
    override suspend fun updateSensorData(
        tankId: String,
        temperature: Double,
        ph: Double,
        tds: Double
    ): Result<SensorData> {
        return try {
            // A API não tem endpoint para atualizar dados de sensores
            Result.failure(Exception("Update sensor data not supported by API"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
