/*
 * Starts the app in one activity that sets up the theme, draws edge to edge and hands all screen
 * switching to MainNavigation. MainNavigation keeps one NavController that every screen receives
 * as a parameter. It also watches the current back-stack entry so the status bar is restyled on
 * each route change. It listens for token-expired events from the injected AppLifecycleObserver
 * and sends the user back to login. Its NavHost maps fixed route strings to screens, starting at
 * "login" on every launch.
 */
package com.telnolor.aquasense

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import com.telnolor.aquasense.presentation.ui.theme.AquasenseTheme
import com.telnolor.aquasense.utils.AppLifecycleObserver

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.telnolor.aquasense.presentation.ui.screens.auth.LoginScreen
import com.telnolor.aquasense.presentation.ui.screens.auth.RegisterScreen
import com.telnolor.aquasense.presentation.ui.screens.data.DataScreen
import com.telnolor.aquasense.presentation.ui.screens.fish.AddFishScreen
import com.telnolor.aquasense.presentation.ui.screens.fish.DeleteFishScreen
import com.telnolor.aquasense.presentation.ui.screens.fish.UpdateFishScreen
import com.telnolor.aquasense.presentation.ui.screens.graph.GraphAIScreen
import com.telnolor.aquasense.presentation.ui.screens.graph.GraphScreen
import com.telnolor.aquasense.presentation.ui.screens.home.HomeScreen
import com.telnolor.aquasense.presentation.ui.screens.profile.EditProfileScreen
import com.telnolor.aquasense.presentation.ui.screens.profile.ProfileScreen
import com.telnolor.aquasense.presentation.ui.screens.report.ReportScreen
import com.telnolor.aquasense.presentation.ui.screens.tank.AddTankScreen
import com.telnolor.aquasense.presentation.ui.screens.tank.DeleteTankScreen
import com.telnolor.aquasense.presentation.ui.screens.tank.UpdateTankScreen
import com.telnolor.aquasense.presentation.ui.screens.test.ApiTestScreen

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills this lateinit field during super.onCreate, so reading it before that call would
     * throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With edge-to-edge on, content draws behind the system bars; the Scaffold's innerPadding
        // applied to the NavHost below keeps screens clear of them.
        enableEdgeToEdge()

        setContent {
            AquasenseTheme {
                // The one injected observer is passed down so its token-expired flow can be
                // collected while this composition lives.
                MainNavigation(appLifecycleObserver = appLifecycleObserver)
            }
        }
    }
}

@Composable
fun MainNavigation(appLifecycleObserver: AppLifecycleObserver) {
    // Remembered across recompositions, so each screen and the token-expiry handler act on the
    // same back stack.
    val navController       = rememberNavController()
    val systemUiController  = rememberSystemUiController()
    // Reading the back stack as state makes MainNavigation recompose on every navigation, which
    // keeps currentRoute and the status bar in step with the shown destination.
    val navBackStackEntry   = navController.currentBackStackEntryAsState().value
    val currentRoute        = navBackStackEntry?.destination?.route
    // Both branches give white, so color is white on every route and darkIcons is always true.
    val color               = if (currentRoute == "login") Color.White else Color.White
    val darkIcons           = color == Color.White

    // SideEffect runs after each successful recomposition, so the status bar color is reapplied
    // whenever the route changes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = color,
            darkIcons = darkIcons
        )
    }

    // Keyed on Unit, the collector starts once when MainNavigation enters composition and is
    // cancelled when it leaves; collect suspends for the flow's life, so nothing after it in this
    // block would run.
    LaunchedEffect(Unit) {
        appLifecycleObserver.tokenExpiredEvents.collect {
            // println writes to standard output, which Android sends to logcat under the
            // System.out tag.
            println("🔄 Token expirado detectado - redirecionando para login")
            // The route is read from the controller when the event arrives, not taken from the
            // composition-time currentRoute, which could be stale inside this long-running
            // coroutine.
            val currentEntry = navController.currentBackStackEntry
            val currentRoute = currentEntry?.destination?.route
            
            // Skipping login and register stops an event from pushing a second login entry while
            // the user is already on an auth screen.
            if (currentRoute != "login" && currentRoute != "register") {
                try {
                    navController.navigate("login") {
                        popUpTo(0) { inclusive = true }
                    }
                } catch (e: Exception) {
                    println("⚠️ Erro ao redirecionar para login: ${e.message}")
                }
            }
        }
    }

    // The transparent container lets the NavHost's own white background show through.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color.Transparent
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "login",
            modifier = Modifier
                .padding(innerPadding)
                .background(Color.White)
        ) {
            // Renders only a centered bold title with 32dp padding on each side.
            composable("test") {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        modifier = Modifier.padding(
                            horizontal = 32.dp,
                            vertical = 32.dp
                        ),
                        text     = "Teste de Navegação",
                        style    = TextStyle(
                            fontSize   = MaterialTheme.typography.titleLarge.fontSize,
                            fontWeight = FontWeight.Bold,
                            color      = Color.White
                        )
                    )
                }
            }

            // The developer screen; nothing in the UI navigates here.
            composable("api_test") {
                ApiTestScreen()
            }

            // Each screen gets the shared navController and moves to other routes itself using
            // these exact strings.
            composable("login") {
                LoginScreen(
                    navController       = navController
                )
            }

            composable("register") {
                RegisterScreen(
                    navController = navController
                )
            }

            composable("home") {
                HomeScreen(
                    navController = navController
                )
            }

            composable("profile") {
                ProfileScreen(
                    navController = navController
                )
            }

            composable("edit_profile") {
                EditProfileScreen(
                    navController = navController
                )
            }

            composable("data") {
                DataScreen(
                    navController = navController
                )
            }

            composable("add_tank") {
                AddTankScreen(
                    navController = navController
                )
            }

            composable("update_tank") {
                UpdateTankScreen(
                    navController = navController
                )
            }

            composable("delete_tank") {
                DeleteTankScreen(
                    navController = navController
                )
            }

            composable("add_fish") {
                AddFishScreen(
                    navController = navController
                )
            }

            composable("update_fish") {
                UpdateFishScreen(
                    navController = navController
                )
            }

            composable("delete_fish") {
                DeleteFishScreen(
                    navController = navController
                )
            }

            // The route "graph" shows GraphAIScreen and "graph_screen" shows GraphScreen, so
            // callers must use these strings as written.
            composable("graph") {
                GraphAIScreen(
                    navController = navController
                )
            }

            composable("graph_screen") {
                GraphScreen(
                    navController = navController
                )
            }

            // The sensor type travels as a path segment; for example navigate("report/pH") opens
            // ReportScreen with sensorType "pH".
            composable(
                route = "report/{sensorType}",
                arguments = listOf(
                    navArgument("sensorType") {
                        type = NavType.StringType
                    }
                )
            ) { backStackEntry ->
                val sensorType = backStackEntry.arguments?.getString("sensorType") ?: "Temperatura"
                // If the arguments bundle or the string in it is null, the report opens with
                // "Temperatura".
                ReportScreen(
                    navController = navController,
                    sensorType = sensorType
                )
            }
        }
    }
}

@Composable
fun AuthenticationObserver(navController: NavController) {
}
