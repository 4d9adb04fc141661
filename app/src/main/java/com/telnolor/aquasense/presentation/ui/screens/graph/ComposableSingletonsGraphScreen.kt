package com.telnolor.aquasense.presentation.ui.screens.graph

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.R

// Shared composable lambdas of the graph screen, created once and reused across recompositions.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsGraphScreen {

    /**
     * The integer is the key the Compose runtime uses to tell these lambdas apart, so each entry
     * needs a distinct one. The false argument marks the lambda as untracked. The cast to a plain
     * function type is the unchecked cast the object suppresses.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1909751959, false, `ComposableSingletons$GraphScreenKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-52171879, false, `ComposableSingletons$GraphScreenKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The LazyItemScope receiver lets this block serve only as the content of a lazy list item.
     */
    internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(556434476, false, `ComposableSingletons$GraphScreenKt$3`.INSTANCE).asFunction()

    /**
     * The ColumnScope receiver lets this block be passed as the content of a Column.
     */
    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-497858366, false, `ComposableSingletons$GraphScreenKt$4`.INSTANCE).asFunction()

    internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(345580752, false, `ComposableSingletons$GraphScreenKt$5`.INSTANCE).asFunction()

    internal val lambda_6: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1331833700, false, `ComposableSingletons$GraphScreenKt$6`.INSTANCE).asFunction()

    // Info icon shown next to the report action
    internal val lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1774596200, false, @Composable {
            // The description reuses the report label string, so screen readers announce the icon
            // by the action it sits beside.
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = stringResource(R.string.generate_report),
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF2196F3)
            )
        }) as Function2<Composer, Int, Unit>
}

// `as Function3<…>` checks the arity Kotlin reads from the object, which is 2 for every
// ComposableLambda, and throws; this cast is unchecked, so the Function3 slots get the lambda itself.
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.asFunction(): T = this as T
