/*
 * Builds the singleton network stack for injection: an OkHttp client with the auth interceptor and
 * timeouts, a Retrofit instance on that client with Gson conversion, and the AquasenseApi proxy
 * created from that Retrofit. Hilt resolves them as a chain, so every API call shares one client
 * and its interceptor.
 */
package com.telnolor.aquasense.di

import com.telnolor.aquasense.BuildConfig
import com.telnolor.aquasense.data.remote.api.ApiConstants
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.data.remote.api.AuthInterceptor
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        // The ApiConstants timeout values are read as seconds, and retryOnConnectionFailure lets
        // OkHttp retry some connection problems without telling the caller.
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .retryOnConnectionFailure(true)
            .connectTimeout(ApiConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(ApiConstants.READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(ApiConstants.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideAquasenseApi(retrofit: Retrofit): AquasenseApi {
        return retrofit.create(AquasenseApi::class.java)
    }
}
