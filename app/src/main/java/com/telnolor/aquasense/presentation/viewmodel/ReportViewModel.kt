/*
 * Builds a per-tank CSV report for one sensor reading type and hands it to other apps through the
 * system share sheet. At construction, the current user's tanks are loaded into a StateFlow-backed
 * UI state. The screen calls selectSensorType and selectTank, then generateReport, which fetches
 * the tank's sensor history, writes a filtered CSV with summary statistics into the cache
 * directory and launches a chooser. Every step reports progress, success or failure through the
 * same ReportUiState, which clearMessage resets.
 */
package com.telnolor.aquasense.presentation.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telnolor.aquasense.data.model.SensorData
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.domain.usecase.auth.GetCurrentUserUseCase
import com.telnolor.aquasense.domain.usecase.sensor.GetAllSensorDataUseCase
import com.telnolor.aquasense.domain.usecase.tank.GetTanksByUserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReportViewModel @Inject constructor(
    private val getTanksByUserUseCase: GetTanksByUserUseCase,
    private val getAllSensorDataUseCase: GetAllSensorDataUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) : ViewModel() {

    /**
     * Single snapshot the screen renders; each change replaces it with a copy, so fields not named
     * in copy keep their previous values.
     */
    data class ReportUiState(
        val tanks: List<Tank> = emptyList(),
        val selectedSensorType: String? = null,
        val selectedTankId: String? = null,
        val selectedTankName: String? = null,
        val isGenerating: Boolean = false,
        val message: String? = null,
        val error: String? = null
    )

    private val _uiState = MutableStateFlow(ReportUiState())
    /**
     * Read-only view of _uiState; only this class writes to it.
     */
    val uiState: StateFlow<ReportUiState> = _uiState.asStateFlow()

    init {
        loadTanks()
    }

    /**
     * Two failure paths end the same way: a failed Result from the use case and an exception
     * thrown by either use case both leave tanks unchanged and set error.
     */
    private fun loadTanks() {
        viewModelScope.launch {
            try {
                val userId = getCurrentUserUseCase.getUserId() ?: ""
                val result = getTanksByUserUseCase(userId)
                result.fold(
                    onSuccess = { tanks ->
                        _uiState.value = _uiState.value.copy(tanks = tanks)
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(error = "Erro ao carregar tanques: ${error.message}")
                    }
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = "Erro inesperado: ${e.message}")
            }
        }
    }

    fun selectSensorType(sensorType: String) {
        _uiState.value = _uiState.value.copy(selectedSensorType = sensorType)
    }

    /**
     * Storing the name with the id lets the report use it without searching the loaded tanks list.
     */
    fun selectTank(tankId: String, tankName: String) {
        _uiState.value = _uiState.value.copy(
            selectedTankId = tankId,
            selectedTankName = tankName
        )
    }

    /**
     * Both selections are checked synchronously before any coroutine starts, so a missing choice
     * sets error at once without touching isGenerating.
     */
    fun generateReport(context: Context) {
        val selectedSensorType = _uiState.value.selectedSensorType
        val selectedTankId = _uiState.value.selectedTankId
        val tankName = _uiState.value.selectedTankName

        if (selectedSensorType == null) {
            _uiState.value = _uiState.value.copy(error = "Nenhum tipo de sensor selecionado")
            return
        }

        if (selectedTankId == null) {
            _uiState.value = _uiState.value.copy(error = "Nenhum tanque selecionado")
            return
        }

        // A selected tank with no stored name still gets a label for the file name and CSV rows.
        val finalTankName = tankName ?: "Tanque_Desconhecido"

        viewModelScope.launch {
            // Clearing error here matters: the success branch later treats a non-null error as a
            // failed share, so a stale error from an earlier attempt would suppress the success
            // message.
            _uiState.value = _uiState.value.copy(
                isGenerating = true,
                error = null
            )

            try {
                println("DEBUG: Iniciando geração de relatório")
                println("DEBUG: Sensor: $selectedSensorType, Tanque: $selectedTankId ($finalTankName)")

                // This loads every record for the tank; narrowing to the chosen sensor happens
                // only inside createCsvReport, so the emptiness check below counts all records,
                // not just the chosen sensor's.
                val result = getAllSensorDataUseCase(selectedTankId)

                result.fold(
                    onSuccess = { sensorDataList ->
                        println("DEBUG: Dados recebidos: ${sensorDataList.size} registros")

                        sensorDataList.take(3).forEach { data ->
                            println("DEBUG: Amostra - Temp: ${data.temperature}, pH: ${data.ph}, TDS: ${data.tds}, Volume: ${data.volume}, Data: ${data.createdAt}")
                        }

                        if (sensorDataList.isEmpty()) {
                            _uiState.value = _uiState.value.copy(
                                isGenerating = false,
                                error = "Nenhum dado encontrado para este tanque. Verifique se há dados de sensores registrados."
                            )
                            // Leaves only the onSuccess lambda; nothing else runs after fold, so
                            // the coroutine ends with the error shown.
                            return@fold
                        }

                        val csvFile = createCsvReport(
                            context = context,
                            sensorType = selectedSensorType,
                            tankName = finalTankName,
                            sensorHistoryList = sensorDataList
                        )

                        println("DEBUG: Arquivo CSV criado: ${csvFile.absolutePath}")

                        shareReport(context, csvFile)

                        // A failed share has set the error, and then no success is reported.
                        _uiState.value = _uiState.value.copy(
                            isGenerating = false,
                            message = if (_uiState.value.error == null) "Relatório gerado com sucesso! ${sensorDataList.size} registros exportados." else null
                        )
                    },
                    onFailure = { error ->
                        _uiState.value = _uiState.value.copy(
                            isGenerating = false,
                            error = "Erro ao gerar relatório: ${error.message}"
                        )
                    }
                )
            } catch (e: Exception) {
                // Catches the exception createCsvReport throws for an empty or missing file and
                // any I/O failure while writing. shareReport handles its own errors and does not
                // land here.
                _uiState.value = _uiState.value.copy(
                    isGenerating = false,
                    error = "Erro inesperado: ${e.message}"
                )
            }
        }
    }

    private fun createCsvReport(
        context: Context,
        sensorType: String,
        tankName: String,
        sensorHistoryList: List<SensorData>
    ): File {
        // The timestamp is precise to the second, so two reports for the same sensor and tank made
        // within the same second share a name. The delete below makes the newer one overwrite the
        // older. A path separator in the tank name becomes "_", so the file stays in cacheDir.
        val fileName =
            "Relatorio_${sensorType}_${tankName.replace(File.separatorChar, '_')}_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.csv"

        val cacheDir = context.cacheDir
        // The file lives in the app cache directory, which the FileProvider in shareReport must
        // expose for URI generation to succeed.
        val csvFile = File(cacheDir, fileName)

        if (csvFile.exists()) {
            csvFile.delete()
        }

        // use closes and flushes the writer even if an append throws, so the size check after this
        // block sees the full content.
        FileWriter(csvFile).use { writer ->
            // UTF-8 byte order mark
            writer.append("\uFEFF")

            // Fields are separated by ';'. Values formatted with the default locale may use a
            // comma as the decimal mark, and this separator keeps such values in one column.
            val header = "Data/Hora;Sensor;Tanque;Valor;Unidade;Observacoes\n"
            writer.append(header)

            // A reading counts only when strictly positive for the chosen type; a row with
            // temperature 0.0 is dropped from a "Temperatura" report. Any type name other than the
            // four listed yields no rows, and the statistics section then shows the ATENÇÃO line.
            val dadosRelevantes = sensorHistoryList.filter { sensorData ->
                when (sensorType) {
                    "Temperatura" -> sensorData.temperature > 0
                    "Tds" -> sensorData.tds > 0
                    "Ph" -> sensorData.ph > 0
                    "Volume" -> sensorData.volume > 0
                    else -> false
                }
            }

            println("DEBUG: Dados relevantes filtrados: ${dadosRelevantes.size} de ${sensorHistoryList.size}")

            dadosRelevantes.forEach { sensorData ->
                val (valor, unidade) = when (sensorType) {
                    "Temperatura" -> Pair("%.1f".format(sensorData.temperature), "°C")
                    "Tds" -> Pair("%.0f".format(sensorData.tds), "PPM")
                    "Ph" -> Pair("%.2f".format(sensorData.ph), "")
                    "Volume" -> Pair("%.2f".format(sensorData.volume), "L")
                    else -> Pair("0", "")
                }

                val dataFormatada = sensorData.createdAt ?: "Sem data"
                val observacoes = "Sensor: $sensorType"

                val linha =
                    "$dataFormatada;$sensorType;$tankName;$valor;$unidade;$observacoes\n"
                writer.append(linha)
            }

            writer.append("\n")
            writer.append("--- ESTATÍSTICAS DO RELATÓRIO ---\n")
            // Counts only the filtered rows, so this can be smaller than the number of records
            // fetched for the tank.
            writer.append("Total de registros;${dadosRelevantes.size};;;;;;\n")
            writer.append("Período;${getDateRange(dadosRelevantes)};;;;;;\n")
            writer.append("Sensor analisado;${sensorType};;;;;;\n")
            writer.append("Tanque analisado;${tankName};;;;;;\n")

            // Applies the same positive-value rule as the filter above, so this holds exactly the
            // numbers written in the Valor column.
            val valores = dadosRelevantes.mapNotNull { sensorData ->
                when (sensorType) {
                    "Temperatura" -> if (sensorData.temperature > 0) sensorData.temperature else null
                    "Tds" -> if (sensorData.tds > 0) sensorData.tds else null
                    "Ph" -> if (sensorData.ph > 0) sensorData.ph else null
                    "Volume" -> if (sensorData.volume > 0) sensorData.volume else null
                    else -> null
                }
            }

            if (valores.isNotEmpty()) {
                // valores is non-empty inside this branch, so the 0.0 fallbacks are not reached.
                val minimo = valores.minOrNull() ?: 0.0
                val maximo = valores.maxOrNull() ?: 0.0
                val media = valores.average()
                val desvioPadrao = calculateStandardDeviation(valores)

                writer.append("Valor mínimo;${String.format("%.2f", minimo)};;;;;;\n")
                writer.append("Valor máximo;${String.format("%.2f", maximo)};;;;;;\n")
                writer.append("Valor médio;${String.format("%.2f", media)};;;;;;\n")
                writer.append("Desvio padrão;${String.format("%.2f", desvioPadrao)};;;;;;\n")
            } else {
                writer.append("ATENÇÃO;Nenhum dado válido encontrado para $sensorType;;;;;;\n")
            }

            // Taken from the clock again at this point, so it can differ from the timestamp in the
            // file name by the time spent writing.
            val dataGeracao =
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(Date())
            writer.append("\nRelatório gerado em;$dataGeracao;;;;;;\n")
            writer.append("Gerado por;AquaSense Mobile App;;;;;;\n")
        }

        // A file that is missing or zero bytes after the writer closes is treated as failure; the
        // exception reaches the catch in generateReport.
        if (!csvFile.exists() || csvFile.length() == 0L) {
            throw Exception("Erro ao criar arquivo CSV")
        }

        println("DEBUG: Arquivo CSV criado: ${csvFile.absolutePath} (${csvFile.length()} bytes)")
        return csvFile
    }

    /**
     * Population standard deviation, dividing by the count rather than count minus one. For 2.0
     * and 4.0 the mean is 3.0, the squared deviations are 1.0 and 1.0, their average is 1.0 and
     * the result is 1.0. Fewer than two values give 0.0.
     */
    private fun calculateStandardDeviation(values: List<Double>): Double {
        if (values.size < 2) return 0.0
        val mean = values.average()
        val variance = values.map { (it - mean) * (it - mean) }.average()
        return sqrt(variance)
    }

    /**
     * Records without createdAt are ignored. The rest are sorted by their natural order, and the
     * first and last form the range; when no record has a date, a distinct text is returned.
     */
    private fun getDateRange(sensorDataList: List<SensorData>): String {
        if (sensorDataList.isEmpty()) return "Sem dados"

        val dates = sensorDataList.mapNotNull { it.createdAt }.sorted()
        return if (dates.isNotEmpty()) {
            "${dates.first()} a ${dates.last()}"
        } else {
            "Sem dados de data"
        }
    }

    /**
     * All failures are caught here and turned into a UI error rather than thrown, which is why
     * generateReport checks error afterward instead of catching.
     */
    private fun shareReport(context: Context, csvFile: File) {
        try {
            println("DEBUG: Tentando compartilhar arquivo: ${csvFile.absolutePath}")
            println("DEBUG: Arquivo existe: ${csvFile.exists()}")
            println("DEBUG: Tamanho do arquivo: ${csvFile.length()} bytes")

            if (!csvFile.exists() || csvFile.length() == 0L) {
                throw Exception("Arquivo CSV não foi criado corretamente")
            }

            val fileUri: Uri
            try {
                // Fails with IllegalArgumentException unless a provider with this authority is
                // declared and its configured paths cover the cache directory. The exception is
                // rethrown after logging, so the outer catch sets the error.
                fileUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    csvFile
                )
            } catch (e: IllegalArgumentException) {
                println("DEBUG: Erro ao gerar URI: ${e.message}")
                println("DEBUG: Caminho do arquivo: ${csvFile.absolutePath}")
                println("DEBUG: Cache dir: ${context.cacheDir.absolutePath}")
                throw e
            }
            println("DEBUG: URI gerada: $fileUri")

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, "Relatório AquaSense - ${csvFile.name}")
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Relatório de dados dos sensores gerado pelo AquaSense.\n\n" +
                            "Arquivo: ${csvFile.name}\n" +
                            "Tamanho: ${String.format("%.2f", csvFile.length() / 1024.0)} KB\n" +
                            "Formato: CSV (compatível com Excel)\n\n" +
                            "Abra o arquivo em Excel, Google Sheets ou qualquer editor de planilhas."
                )
                // Without this grant, the receiving app could not read the content URI, which
                // points into this app's private cache.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed because the given Context is not guaranteed to be an Activity, and
                // starting an activity from a non-Activity context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, "text/csv")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            val chooserIntent = Intent.createChooser(shareIntent, "Salvar/Compartilhar Relatório CSV")

            try {
                // Adds the ACTION_VIEW intent as an extra entry in the chooser, so apps that only
                // open CSV files appear alongside share targets.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(viewIntent))
            } catch (e: Exception) {
                println("DEBUG: Não foi possível adicionar intent VIEW: ${e.message}")
            }

            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Throws ActivityNotFoundException or a similar exception when nothing can handle the
            // chooser; the catch below reports it as a share error.
            context.startActivity(chooserIntent)

            println("DEBUG: Intent de compartilhamento iniciado com sucesso")

        } catch (e: Exception) {
            println("DEBUG: Erro ao compartilhar: ${e.message}")
            e.printStackTrace()
            _uiState.value = _uiState.value.copy(
                error = "Erro ao compartilhar relatório: ${e.message}. Verifique se tem aplicativos para abrir arquivos CSV instalados."
            )
        }
    }

    /**
     * Clears both one-shot texts together, so the screen should call this after showing either
     * one.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null, error = null)
    }
}
