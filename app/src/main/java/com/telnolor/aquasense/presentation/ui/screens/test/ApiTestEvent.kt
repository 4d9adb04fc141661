/*
 * Defines the closed set of actions the API test screen can ask for, and each subclass carries
 * just the arguments its action needs. Because the class is sealed, a when over ApiTestEvent can
 * cover every case without an else branch. Adding a subclass makes such a when incomplete until
 * the new case is handled.
 */
package com.telnolor.aquasense.presentation.ui.screens.test

import com.telnolor.aquasense.data.model.Tank

sealed class ApiTestEvent {
    data class Login(val email: String, val password: String) : ApiTestEvent()
    data class Register(val name: String, val email: String, val password: String) : ApiTestEvent()
    data class LoadTanks(val userId: String) : ApiTestEvent()
    data class LoadFish(val tankId: String) : ApiTestEvent()
    data class LoadSensorData(val tankId: String) : ApiTestEvent()
    data class LoadSensorHistory(val tankId: String) : ApiTestEvent()
    /**
     * Logout and ClearLogs carry no data, so each is a single shared object.
     */
    object Logout : ApiTestEvent()
    data class CreateTank(val name: String, val volume: Double, val userId: String) : ApiTestEvent()
    data class CreateFish(val name: String, val species: String, val tankId: String) : ApiTestEvent()
    data class UpdateTank(val tankId: String, val name: String, val volume: Double) : ApiTestEvent()
    data class UpdateFish(val fishId: String, val name: String, val species: String) : ApiTestEvent()
    /**
     * Carries temp, ph and tds together as Doubles; nothing here checks their ranges.
     */
    data class UpdateSensorData(
        val tankId: String,
        val temp: Double,
        val ph: Double,
        val tds: Double
    ) : ApiTestEvent()
    data class LoadPrediction(val tankId: String) : ApiTestEvent()
    object ClearLogs : ApiTestEvent()
    /**
     * Holds the whole Tank rather than just its id.
     */
    data class SelectTank(val tank: Tank) : ApiTestEvent()
    /**
     * Wraps a complete FormData value rather than one changed field.
     */
    data class UpdateFormData(val formData: FormData) : ApiTestEvent()
}
