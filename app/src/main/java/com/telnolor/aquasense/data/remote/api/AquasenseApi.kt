/*
 * Declares the Retrofit service for the backend, where each suspend method maps to one HTTP
 * request on a path taken from ApiConstants or from an inline string. Most methods wrap their
 * payload in ApiResponse inside Response, so callers check both the HTTP result and the wrapper.
 * The two prediction calls return their DTOs directly, and getPeixesRaw hands back the unparsed
 * body. getPeixes expects the fish data as a list of lists. No method takes a header parameter.
 */
package com.telnolor.aquasense.data.remote.api

import com.telnolor.aquasense.data.remote.dto.ApiResponse
import com.telnolor.aquasense.data.remote.dto.CreatePeixeRequest
import com.telnolor.aquasense.data.remote.dto.CreateTankRequest
import com.telnolor.aquasense.data.remote.dto.LatestSensorDto
import com.telnolor.aquasense.data.remote.dto.LoginRequest
import com.telnolor.aquasense.data.remote.dto.LoginResponse
import com.telnolor.aquasense.data.remote.dto.NeuralPredictRequest
import com.telnolor.aquasense.data.remote.dto.NeuralPredictResponse
import com.telnolor.aquasense.data.remote.dto.PeixeDto
import com.telnolor.aquasense.data.remote.dto.PredictDto
import com.telnolor.aquasense.data.remote.dto.RegisterRequest
import com.telnolor.aquasense.data.remote.dto.TankDto
import com.telnolor.aquasense.data.remote.dto.UpdatePeixeRequest
import com.telnolor.aquasense.data.remote.dto.UpdateTankRequest
import com.telnolor.aquasense.data.remote.dto.UpdateUserRequest
import com.telnolor.aquasense.data.remote.dto.UserDto

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Methods return retrofit2.Response, so a non-2xx reply arrives with isSuccessful false instead of
 * throwing. Network or conversion failures still throw from the suspend call.
 */
interface AquasenseApi {

    // Authentication APIs
    @POST(ApiConstants.ENDPOINT_LOGIN)
    suspend fun login(@Body loginRequest: LoginRequest): Response<ApiResponse<LoginResponse>>

    /**
     * Registration returns a user DTO in the wrapper, while login returns a LoginResponse.
     */
    @POST(ApiConstants.ENDPOINT_REGISTER)
    suspend fun register(@Body registerRequest: RegisterRequest): Response<ApiResponse<UserDto>>

    // User Management APIs
    @GET(ApiConstants.ENDPOINT_USER_PROFILE)
    suspend fun getUserProfile(): Response<ApiResponse<UserDto>>

    /**
     * Uses an inline path instead of a constant, and returns the same shape as getUserProfile.
     */
    @GET("me")
    suspend fun getCurrentUserProfile(): Response<ApiResponse<UserDto>>

    @PUT(ApiConstants.ENDPOINT_UPDATE_USER)
    suspend fun updateUser(@Body updateUserRequest: UpdateUserRequest): Response<ApiResponse<UserDto>>

    // Tank Management APIs
    @GET(ApiConstants.ENDPOINT_TANKS)
    suspend fun getTanks(): Response<ApiResponse<List<TankDto>>>

    /**
     * Uses the same path as getTanks, so only the HTTP method separates listing from creating.
     */
    @POST(ApiConstants.ENDPOINT_TANKS)
    suspend fun createTank(@Body createTankRequest: CreateTankRequest): Response<ApiResponse<TankDto>>

    /**
     * The name is substituted into the path and URL-encoded by Retrofit, so a slash inside a name
     * does not add a path segment.
     */
    @GET(ApiConstants.ENDPOINT_TANK_BY_NAME)
    suspend fun getTankByName(@Path("tankName") tankName: String): Response<ApiResponse<TankDto>>

    /**
     * Update and delete use inline tanque paths, and tankId fills the placeholder.
     */
    @PUT("tanque/{tankId}")
    suspend fun updateTank(@Path("tankId") tankId: String, @Body request: UpdateTankRequest): Response<ApiResponse<TankDto>>

    @DELETE("tanque/{tankId}")
    suspend fun deleteTank(@Path("tankId") tankId: String): Response<ApiResponse<Unit>>

    // Prediction APIs
    @GET(ApiConstants.ENDPOINT_PREDICT)
    suspend fun getPrediction(@Path("tankId") tankId: String): Response<PredictDto>

    /**
     * Sends the request object as the POST body through the configured converter. The reply is not
     * wrapped in ApiResponse.
     */
    @POST(ApiConstants.ENDPOINT_NEURAL_PREDICT)
    suspend fun getNeuralPrediction(@Body request: NeuralPredictRequest): Response<NeuralPredictResponse>

    // Fish Management APIs
    @GET(ApiConstants.ENDPOINT_PEIXES)
    suspend fun getPeixes(): Response<ApiResponse<List<List<PeixeDto>>>>

    // Returns the raw response body to allow flexible parsing
    @GET(ApiConstants.ENDPOINT_PEIXES)
    suspend fun getPeixesRaw(): Response<ResponseBody>

    /**
     * The fish name goes into the path and is encoded the same way as in getTankByName.
     */
    @GET(ApiConstants.ENDPOINT_PEIXE_BY_NAME)
    suspend fun getPeixeByName(@Path("peixeName") peixeName: String): Response<ApiResponse<PeixeDto>>

    @POST(ApiConstants.ENDPOINT_PEIXES)
    suspend fun createPeixe(@Body createPeixeRequest: CreatePeixeRequest): Response<ApiResponse<PeixeDto>>

    /**
     * The peixeId value fills {peixeId} in ENDPOINT_PEIXE_BY_ID, which updatePeixe and deletePeixe
     * share.
     */
    @PUT(ApiConstants.ENDPOINT_PEIXE_BY_ID)
    suspend fun updatePeixe(@Path("peixeId") peixeId: String, @Body updatePeixeRequest: UpdatePeixeRequest): Response<ApiResponse<PeixeDto>>

    /**
     * The Unit payload means callers rely only on the HTTP status and the wrapper.
     */
    @DELETE(ApiConstants.ENDPOINT_PEIXE_BY_ID)
    suspend fun deletePeixe(@Path("peixeId") peixeId: String): Response<ApiResponse<Unit>>

    // Same endpoint as deletePeixe
    @DELETE("peixes/{fishId}")
    suspend fun deleteFish(@Path("fishId") fishId: String): Response<ApiResponse<Unit>>

    // Sensor Management APIs
    @GET(ApiConstants.ENDPOINT_SENSORES_LATEST)
    suspend fun getLatestSensorData(
        @Query("tipo") tipo: String? = null,
        @Query("tanque") tanqueId: String? = null
    ): Response<ApiResponse<LatestSensorDto>>

    /**
     * Calls the unfiltered sensores path and returns a list of the same DTO that the
     * latest-reading calls use.
     */
    @GET(ApiConstants.ENDPOINT_SENSORES)
    suspend fun getAllSensors(): Response<ApiResponse<List<LatestSensorDto>>>

    @GET(ApiConstants.ENDPOINT_SENSORES_HISTORY)
    suspend fun getLatestSensorHistory(
        @Query("tipo") tipo: String? = null,
        @Query("tanque") tanqueId: String? = null
    ): Response<ApiResponse<List<LatestSensorDto>>>
}
