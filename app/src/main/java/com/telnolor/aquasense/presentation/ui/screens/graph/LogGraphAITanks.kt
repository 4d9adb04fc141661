/*
 * Prints debug lines to standard output. It prints the number of loaded tanks, each tank's index
 * and name, the selected tank name held in state, and the name of the passed selectedTank, or
 * NENHUM when it is null.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.runtime.State
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.presentation.viewmodel.GraphAIUiState

/**
 * Logs tank info
 */
internal suspend fun logGraphAITanks(selectedTank: Tank?, uiState: State<GraphAIUiState>) {
    // Usar função auxiliar para acessar estado
    val state = graphAIScreenUiState(uiState)
    val tanks = state.tanks
    println("\uD83C\uDFAF GraphAI - Total de tanques carregados: ${tanks.size}")
            tanks.forEachIndexed { index, tank ->
                println("\uD83C\uDFAF GraphAI - Tank[$index]: Name=${tank.name}")
            }
            println("\uD83C\uDFAF GraphAI - Tank name selecionado: ${state.selectedTankName}")
            println("\uD83C\uDFAF GraphAI - Tank objeto encontrado: ${selectedTank?.name ?: "NENHUM"}")
}
