/*
 * Draws a floating white pill-shaped bar of three round icon buttons and reports taps by index.
 * The caller owns the selected index. AquaBottomNavigation only reads selectedTab to pick each
 * button's on or off icon and its blue or white fill, and passes 0, 1 or 2 to onTabSelected. So
 * the highlight moves only after the caller updates selectedTab and the bar recomposes.
 */
package com.telnolor.aquasense.presentation.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telnolor.aquasense.R

/**
 * AquaSense 고급 디자인 바텀 네비게이션
 */
@Composable
fun AquaBottomNavigation(
    selectedTab: Int,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit
) {
    // wrapContentSize lets the bar shrink to fit its three buttons instead of filling the parent,
    // and the 10dp shadow rather than tonal elevation sets it off from the content.
    Surface(
        modifier = modifier
            .wrapContentSize(),
        shape = RoundedCornerShape(34.dp),
        color = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 10.dp
    ) {
        // Width follows from fixed sizes: 22dp padding on each side plus three 42dp buttons and
        // two 30dp gaps gives 44 + 126 + 60 = 230dp.
        Row(
            modifier = Modifier
                .padding(horizontal = 22.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(
                30.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Index 0; any selectedTab outside 0 to 2 leaves all three buttons white with their
            // off icons.
            FloatingNavigationButton(
                icon = if (selectedTab == 0) R.drawable.ic_data_on else R.drawable.ic_data_off,
                selected = selectedTab == 0,
                onClick = {
                    onTabSelected(0)
                },
                containerColor = if (selectedTab == 0) Color(0xFF007BFF) else Color.White
            )
            FloatingNavigationButton(
                icon = if (selectedTab == 1) R.drawable.ic_home_on else R.drawable.ic_home_off,
                selected = selectedTab == 1,
                onClick = {
                    onTabSelected(1)
                },
                containerColor = if (selectedTab == 1) Color(0xFF007BFF) else Color.White
            )
            FloatingNavigationButton(
                icon = if (selectedTab == 2) R.drawable.ic_profile_on else R.drawable.ic_profile_off,
                selected = selectedTab == 2,
                onClick = {
                    onTabSelected(2)
                },
                containerColor = if (selectedTab == 2) Color(0xFF007BFF) else Color.White
            )
        }
    }
}

/**
 * Circular 42dp button whose icon and fill are both chosen by the caller, so it holds no selection
 * logic.
 */
@Composable
private fun FloatingNavigationButton(
    icon: Int,
    selected: Boolean,
    onClick: () -> Unit,
    containerColor: Color,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: clickable comes before clip, so the touch area covers the full 42dp
    // square, while clip and then background paint only the circle.
    Box(
        modifier = modifier
            .size(42.dp)
            .clickable { onClick() }
            .clip(CircleShape)
            .background(containerColor),
        contentAlignment = Alignment.Center

    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(17.dp)
                .padding(0.dp)
        )
    }
}
