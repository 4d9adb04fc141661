/*
 * Zero-argument callback that, when invoked, passes its stored tankName to onTankToggle.
 */
package com.telnolor.aquasense.presentation.ui.screens.graph

internal class TankToggleAction(
    @JvmField
    val onTankToggle: Function1<String, Unit>,
    @JvmField
    val tankName: String
) : Function0<Unit> {
    override operator fun invoke() {
        onTankToggle(tankName)
    }

}
