/*
 * Keeps the report screen's composable content as fixed lambda values in a nested object, so each
 * lambda is built once and reused rather than recreated. lambda1 draws the shared header without a
 * back button. lambda2 and lambda4 are list items: lambda2 shows the title and description, and
 * lambda4 wraps lambda3's information rows in a white card. All visible text comes from string
 * resources.
 */
package com.telnolor.aquasense.presentation.ui.screens.report

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telnolor.aquasense.R
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader
import com.telnolor.aquasense.presentation.ui.theme.Dimens

/**
 * ComposableSingletons - Classe que armazena instâncias de funções Composable para evitar
 * recriações desnecessárias.
 *
 * Esta classe armazena lambdas de funções Composable de forma global,
 * identificadas por seus nomes de arquivo.
 */
object ComposableSingletonsReport {
  /**
   * Callers reach these lambdas as ComposableSingletonsReport.ReportScreenKt followed by the
   * lambda name.
   */
  public object ReportScreenKt {
    /**
     * lambda1 has no receiver scope, so it fits any plain composable slot, while lambda2 and
     * lambda4 need a LazyItemScope receiver and can only run as lazy list items.
     */
    internal val lambda1: @Composable () -> Unit = {
      AquaHeader(showBackButton = false)
    }

    // Cabeçalho da lista: título e descrição dos relatórios
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(20.dp))
      Text(
        text = stringResource(R.string.sensor_reports_title),
        modifier = Modifier.padding(bottom = 8.dp),
        color = Color(0xFF1A1A1A),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold
      )
      Text(
        text = stringResource(R.string.sensor_reports_description),
        color = Color(0xFF666666),
        fontSize = 16.sp
      )
    }

    // Conteúdo do cartão com as informações do relatório
    internal val lambda3: @Composable ColumnScope.() -> Unit = {
      Column(modifier = Modifier.padding(20.dp)) {
        // The outer Column already insets everything by 20dp on each side, and this bottom padding
        // adds 16dp between the title and the first row.
        Text(
          text = stringResource(R.string.report_information),
          modifier = Modifier.padding(bottom = 16.dp),
          color = Color(0xFF1A1A1A),
          fontSize = 18.sp,
          fontWeight = FontWeight.Bold
        )
        // ReportInfoRow takes an icon, then a label, then a value; swapping the two strings would
        // show the value as the label.
        ReportInfoRow(
          Icons.Default.DateRange,
          stringResource(R.string.period),
          stringResource(R.string.all_historical_data)
        )
        ReportInfoRow(
          Icons.Default.FileDownload,
          stringResource(R.string.format),
          stringResource(R.string.csv_file_analysis)
        )
        // The rows appear top to bottom in call order: period, format, then included data.
        ReportInfoRow(
          Icons.Default.QueryStats,
          stringResource(R.string.included_data),
          stringResource(R.string.values_timestamps_stats)
        )
      }
    }

    /**
     * Card's content slot takes a ColumnScope lambda, which is why lambda3 has that receiver type;
     * lambda3 is read only when this lambda runs.
     */
    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
      Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation),
        content = lambda3
      )
    }
  }
}
