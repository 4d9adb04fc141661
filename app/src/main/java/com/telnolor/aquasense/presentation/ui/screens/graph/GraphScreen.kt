/*
 * Builds the screen that compares sensor histories across tanks, driven by the UI state of
 * GraphViewModel. GraphScreen picks the list items from that state: a header with a refresh
 * action, a loading item, an empty state when there are no tanks, and otherwise the tank picker
 * followed by either a selection hint or four per-sensor graph items. GraphCard draws one sensor's
 * history as a Canvas line chart, a legend and a value table. All three read each point's values
 * by tank position, so tanks, colors and each point's value list must share one order.
 * TankSelectionCard and TankSelectionItem report toggles through callbacks, and each class at the
 * bottom exposes one content body through its companion's INSTANCE.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.telnolor.aquasense.R
import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.presentation.ui.components.common.AquaBottomNavigation
import com.telnolor.aquasense.presentation.ui.components.common.AquaHeader
import com.telnolor.aquasense.presentation.ui.theme.Dimens
import com.telnolor.aquasense.presentation.viewmodel.GraphViewModel

/**
 * Compares the sensor history of up to three tanks: the tank picker, then one graph card per
 * sensor for the selected tanks.
 */
@Composable
fun GraphScreen(
    navController: NavController,
    graphViewModel: GraphViewModel = hiltViewModel()
) {
    // The State object is kept rather than delegated, so every read goes through uiState.value,
    // and each such read during composition makes the screen recompose when the view model emits a
    // new state.
    val uiState = graphViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The effect restarts whenever the error value changes. It shows the message once as a toast
    // and then asks the view model to clear it. When the effect runs with a null error, the let
    // block skips it and nothing is shown.
    LaunchedEffect(uiState.value.error) {
        uiState.value.error?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            graphViewModel.clearError()
        }
    }

    Scaffold(
        topBar = { ComposableSingletonsGraphScreen.lambda_1(currentComposer, 0) },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The value -1 matches none of the three tab indices handled below, since this
                // screen is not one of those routes. Index 0 goes to data, 1 to home and 2 to
                // profile, and any other index does nothing.
                AquaBottomNavigation(selectedTab = -1) { index ->
                    when (index) {
                        0 -> navController.navigate("data")
                        1 -> navController.navigate("home")
                        2 -> navController.navigate("profile")
                    }
                }
            }
        },
        containerColor = Color(0xFFF5F5F5)
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight gives the title column all the width the refresh button does not
                    // use, which keeps the button at the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.sensor_graphs_title),
                            color = Color(0xFF333333),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = stringResource(R.string.choose_tanks_to_compare),
                            color = Color(0xFF666666),
                            fontSize = 16.sp
                        )
                    }
                    // Refreshing only asks the view model to reload. The list picks up the result
                    // through uiState on the next emission.
                    IconButton(onClick = { graphViewModel.refreshData() }) {
                        ComposableSingletonsGraphScreen.lambda_2(currentComposer, 0)
                    }
                }
            }

            // The loading item is added on top of the items below, not in place of them, so while
            // a refresh runs with tanks already loaded the spinner appears above the picker.
            if (uiState.value.isLoading) {
                item { ComposableSingletonsGraphScreen.lambda_3(this, currentComposer, 0) }
            }

            if (uiState.value.tanks.isEmpty()) {
                // The empty state is skipped while loading, so a first load with no tanks yet
                // shows only the spinner, not the spinner and the no-data card together.
                if (!uiState.value.isLoading) {
                    item { ComposableSingletonsGraphScreen.lambda_5(this, currentComposer, 0) }
                }
            } else {
                item { TankSelectionItem(graphViewModel, uiState)(this) }

                // The graph items need at least one selected tank name. With none selected, the
                // hint item is shown instead.
                if (uiState.value.selectedTankNames.isEmpty()) {
                    item { ComposableSingletonsGraphScreen.lambda_6(this, currentComposer, 0) }
                } else {
                    // One item each for temperature, pH, TDS and volume, each given the same state
                    // and the NavController that its report button needs.
                    item { TemperatureGraphItem(navController, uiState)(this) }
                    item { PhGraphItem(navController, uiState)(this) }
                    item { TdsGraphItem(navController, uiState)(this) }
                    item { VolumeGraphItem(navController, uiState)(this) }
                }
            }

            // This last item adds room below the final card, on top of the 16dp spacing between
            // items.
            item { Spacer(modifier = Modifier.height(8.dp)) }
        }
    }
}

/**
 * One sensor's history: a line per tank (in the order of tanks and colors), the values of each
 * point, and the action that opens the report of this sensor.
 */
@Composable
internal fun GraphCard(
    title: String,
    subtitle: String,
    data: List<Pair<String, List<Float>>>,
    maxRange: Float,
    unit: String,
    tanks: List<String>,
    colors: List<Color>,
    navController: NavController,
    parameterType: String
) {
    // The Canvas has no text of its own, so screen readers get this string: the localized chart
    // label, a space, then the title.
    val chartDescription = stringResource(R.string.cd_chart) + " " + title
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = title, color = Color(0xFF333333), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(text = subtitle, color = Color(0xFF666666), fontSize = 14.sp)
                }
                // The parameterType string goes into the route as given, so it must match what the
                // report destination expects after "report/".
                TextButton(onClick = { navController.navigate("report/$parameterType") }) {
                    ComposableSingletonsGraphScreen.lambda_7(currentComposer, 0)
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(text = stringResource(R.string.generate_report), color = Color(0xFF2196F3), fontSize = 12.sp)
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // If either list is empty the placeholder is shown, so the canvas, legend and table
            // are never built with zero points or zero tanks.
            if (data.isEmpty() || tanks.isEmpty()) {
                Text(
                    text = stringResource(R.string.insufficient_data),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = stringResource(R.string.wait_for_more_data), color = Color(0xFF666666), fontSize = 12.sp)
            } else {
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .semantics { contentDescription = chartDescription }
                ) {
                    val gridColor = Color(0xFFE0E0E0)
                    // Five horizontal grid lines at 0, 25, 50, 75 and 100% of the height. For
                    // example, a height of 400px puts them at y = 0, 100, 200, 300 and 400.
                    for (step in 0..4) {
                        val y = size.height * step / 4f
                        drawLine(gridColor, Offset(0f, y), Offset(size.width, y), strokeWidth = 1.dp.toPx())
                    }
                    // The points are spread over the full width. Five points on 1000px give stepX
                    // = 250 and x = 0, 250, 500, 750, 1000. A single point gives stepX 0 and is
                    // placed at the horizontal center instead.
                    val stepX = if (data.size > 1) size.width / (data.size - 1) else 0f
                    // One line is drawn per tank name. A tank beyond the end of colors falls back
                    // to the default blue, the same fallback the legend and table use.
                    tanks.indices.forEach { tankIndex ->
                        val color = colors.getOrElse(tankIndex) { Color(0xFF007BFF) }
                        // A point whose value list is shorter than the tank's index is plotted as
                        // 0f, at the bottom edge. Values are scaled by maxRange, clamped to [0, 1]
                        // and flipped, because canvas y grows downward. For example, maxRange 40,
                        // value 30 and height 400 give y = 400 - 0.75 * 400 = 100, while a value
                        // of 50 is clamped to y = 0.
                        val points = data.mapIndexed { pointIndex, point ->
                            val value = point.second.getOrElse(tankIndex) { 0f }
                            Offset(
                                x = if (data.size > 1) pointIndex * stepX else size.width / 2f,
                                y = size.height - (value / maxRange).coerceIn(0f, 1f) * size.height
                            )
                        }
                        // Each segment joins consecutive points, so n points give n - 1 segments,
                        // and a single point gets no line, only its dot.
                        for (i in 1 until points.size) {
                            drawLine(color, points[i - 1], points[i], strokeWidth = 3.dp.toPx())
                        }
                        // The dots are drawn after this tank's segments so they sit on top of
                        // them, and each later tank paints over the earlier ones.
                        points.forEach { drawCircle(color, radius = 4.dp.toPx(), center = it) }
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Legend: one colour per tank, in the same order as the values below
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The legend uses the same index and color fallback as the lines, so each
                    // swatch matches its line on the chart.
                    tanks.forEachIndexed { tankIndex, tankName ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .size(10.dp)
                                    .background(colors.getOrElse(tankIndex) { Color(0xFF007BFF) }, CircleShape)
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(text = tankName, color = Color(0xFF333333), fontSize = 12.sp)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // One table row per data point: the time label in a fixed 56dp column, then one
                // equal-width cell per tank in legend order.
                data.forEach { (timeLabel, values) ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                        Text(
                            text = timeLabel,
                            modifier = Modifier.width(56.dp),
                            color = Color(0xFF666666),
                            fontSize = 12.sp
                        )
                        tanks.indices.forEach { tankIndex ->
                            Text(
                                text = "%.1f %s".format(values.getOrElse(tankIndex) { 0f }, unit),
                                modifier = Modifier.weight(1f),
                                color = colors.getOrElse(tankIndex) { Color(0xFF007BFF) },
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/** One colour per tank, in the order the tanks are plotted. */
internal fun generateColorsForTanks(count: Int): List<Color> {
    // Three fixed colors, used in tank order.
    val palette = listOf(Color(0xFF007BFF), Color(0xFFFF6B6B), Color(0xFF4ECDC4))
    // The index wraps with modulo, so a count of 5 gives colors 0, 1, 2, 0, 1 and the fourth tank
    // repeats the first color. A count of 0 gives an empty list, and a negative count makes List
    // throw IllegalArgumentException.
    return List(count) { palette[it % palette.size] }
}

/** A selected tank; the close icon removes it from the comparison. */
@Composable
internal fun SelectedTankChip(tankName: String, onRemove: () -> Unit) {
    Row(
        modifier = Modifier
            .background(Color(0xFFE3F2FD), RoundedCornerShape(16.dp))
            .padding(start = 12.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = tankName, color = Color(0xFF007BFF), fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.width(4.dp))
        // Only the 16dp close icon is clickable, not the whole chip, so a tap on the name does
        // nothing.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onRemove),
            tint = Color(0xFF007BFF)
        )
    }
}

/**
 * The tank picker: the selected tanks as chips, and a button that opens the list of every tank.
 */
@Composable
internal fun TankSelectionCard(
    tanks: List<Tank>,
    selectedTankNames: List<String>,
    onTankToggle: (String) -> Unit
) {
    // The flag is held with remember, not rememberSaveable, so it goes back to collapsed whenever
    // this item leaves composition, for example when it is scrolled out of the LazyColumn or the
    // configuration changes.
    val expanded = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.select_tanks),
                        color = Color(0xFF333333),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = stringResource(R.string.select_up_to_3_tanks),
                        color = Color(0xFF666666),
                        fontSize = 14.sp
                    )
                }
                // Each press flips the flag, which both expands and collapses the tank list below.
                Button(
                    onClick = { expanded.value = !expanded.value },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF007BFF))
                ) {
                    TankSelectionButtonContent(expanded)(this)
                }
            }

            // The count line and the chips are composed only when at least one tank is selected,
            // so no empty row takes up space.
            if (selectedTankNames.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.tanks_selected, selectedTankNames.size),
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // There is one lazy item per selected name. Each index is passed on with both
                    // lists and the toggle callback.
                    items(
                        count = selectedTankNames.size,
                        key = ItemKeyLambda({ it }, selectedTankNames),
                        contentType = ItemContentTypeLambda(NullItemContentType, selectedTankNames)
                    ) { index ->
                        TankItemContent(selectedTankNames, tanks, onTankToggle, index)
                    }
                }
            }

            // The full tank list animates in and out as the flag changes, below the chips.
            AnimatedVisibility(visible = expanded.value) {
                TankSelectionAnimatedContent(tanks, selectedTankNames, onTankToggle)
            }
        }
    }
}

/** One row of the tank list; a tank that cannot be selected (three already are) is disabled. */
@Composable
internal fun TankSelectionItem(
    tank: Tank,
    isSelected: Boolean,
    canSelect: Boolean,
    onToggle: () -> Unit
) {
    // toggleable makes the whole row one accessible checkbox-role control. Its onValueChange
    // ignores the new value and just calls onToggle, so the caller decides the result from its own
    // selection state. When canSelect is false, clicks are ignored.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = isSelected, enabled = canSelect, role = Role.Checkbox, onValueChange = { onToggle() })
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null so the checkbox only shows state. Clicks go to the row's
        // toggleable, which avoids handling one tap twice.
        Checkbox(
            checked = isSelected,
            onCheckedChange = null,
            enabled = canSelect,
            colors = CheckboxDefaults.colors(checkedColor = Color(0xFF007BFF))
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            // The name is greyed when the tank cannot be toggled, matching the disabled checkbox.
            Text(
                text = tank.name,
                color = if (canSelect) Color(0xFF333333) else Color(0xFF999999),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // The tank's volume is turned into text with toString and passed as the argument of
            // the capacity string resource.
            Text(
                text = stringResource(R.string.capacity, tank.volume.toString()),
                color = Color(0xFF666666),
                fontSize = 12.sp
            )
        }
    }
}

// The lost lambda classes that ComposableSingletonsGraphScreen wraps, one per content slot.

/**
 * `$3`…`$6` were plain compiled bodies taking (receiver, Composer, changed). A composable lambda
 * compiles to a ComposableLambda, which composableLambdaInstance can't run in a Function3 slot
 * (Kotlin's function casts see arity 2 in it), so each body is wrapped in a plain function.
 */
private fun <S> plainBody(body: @Composable S.() -> Unit): (S, Composer, Int) -> Unit {
    val compiled: (S, Composer, Int) -> Unit = body.asFunction()
    // The arguments are forwarded in order: receiver, then Composer, then the changed flags. The
    // callers in this file pass them as (this, currentComposer, 0).
    return { receiver, composer, changed -> compiled(receiver, composer, changed) }
}

// lambda_1: the top bar
internal class `ComposableSingletons$GraphScreenKt$1` {
    companion object {
        /**
         * Being a companion val, the lambda is created once when the companion initializes and the
         * same instance is reused on every recomposition. The header always gets isLoading =
         * false, whatever the screen's loading state.
         */
        val INSTANCE: @Composable () -> Unit = {
            AquaHeader(isLoading = false)
        }
    }
}

// lambda_2: the refresh icon of the header's button
internal class `ComposableSingletons$GraphScreenKt$2` {
    companion object {
        /**
         * The icon's content description gives the icon-only refresh button an accessible label.
         */
        val INSTANCE: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = stringResource(R.string.cd_refresh_data),
                tint = Color(0xFF007BFF)
            )
        }
    }
}

// lambda_3: the loading item
internal class `ComposableSingletons$GraphScreenKt$3` {
    companion object {
        /**
         * The LazyItemScope receiver is what makes fillParentMaxWidth available, so the spinner
         * centers across the list's width rather than the item's measured width.
         */
        val INSTANCE: (LazyItemScope, Composer, Int) -> Unit = plainBody<LazyItemScope> {
            Box(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color(0xFF007BFF))
            }
        }
    }
}

// lambda_4: the content of the empty-state card
internal class `ComposableSingletons$GraphScreenKt$4` {
    companion object {
        /**
         * The ColumnScope receiver provides align, which centers each child horizontally inside
         * the card's column.
         */
        val INSTANCE: (ColumnScope, Composer, Int) -> Unit = plainBody<ColumnScope> {
            Icon(
                imageVector = Icons.Default.QueryStats,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp)
                    .size(48.dp),
                tint = Color(0xFF999999)
            )
            Text(
                text = stringResource(R.string.no_data_to_display),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp),
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Centered text with side padding keeps the wrapped message off the card edges. The
            // bottom padding closes the card.
            Text(
                text = stringResource(R.string.register_tank_to_see_graphs),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 24.dp),
                color = Color(0xFF666666),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

// lambda_5: the empty-state item, shown when the user has no tank
internal class `ComposableSingletons$GraphScreenKt$5` {
    companion object {
        val INSTANCE: (LazyItemScope, Composer, Int) -> Unit = plainBody<LazyItemScope> {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation)
            ) {
                // The Card's content lambda runs in a ColumnScope, and passing it as the receiver
                // lets the empty-state body use align.
                ComposableSingletonsGraphScreen.lambda_4(this, currentComposer, 0)
            }
        }
    }
}

// lambda_6: the hint shown while no tank is selected
internal class `ComposableSingletons$GraphScreenKt$6` {
    companion object {
        val INSTANCE: (LazyItemScope, Composer, Int) -> Unit = plainBody<LazyItemScope> {
            // fillParentMaxWidth, from the LazyItemScope receiver, stretches the hint across the
            // list so the centered texts sit in its middle.
            Column(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.select_tank_for_graph),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.data_will_display_automatically),
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
