/*
 * Turns the remote API's tank calls into Kotlin Result values for the domain layer. Each method
 * catches exceptions and returns them as failures rather than throwing. A non-success HTTP status
 * becomes a failure with a fixed user-facing message in Portuguese. Response DTOs are mapped to
 * Tank, and null fields get defaults: empty strings, volume 0.0 and number 1.0. Only the list
 * fetch retries; create, update, lookup by name and delete each make a single request.
 */
package com.telnolor.aquasense.data.repository

import com.telnolor.aquasense.data.model.Tank
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.data.remote.dto.CreateTankRequest
import com.telnolor.aquasense.data.remote.dto.UpdateTankRequest
import com.telnolor.aquasense.domain.repository.TankRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay

/**
 * One shared instance is injected. Its only state is the api, so concurrent callers share nothing
 * else.
 */
@Singleton
class TankRepositoryImpl @Inject constructor(
    private val api: AquasenseApi
) : TankRepository {

    /**
     * The userId argument is not passed to the API, and the returned list is not filtered by it.
     * The list is whatever getTanks returns.
     */
    override suspend fun getTanksByUser(userId: String): Result<List<Tank>> {
        // Holds the most recent failure across attempts. It is overwritten each time, so the
        // failure returned is from the last attempt.
        var lastError: Exception? = null
        
        // Up to 3 attempts; a growing delay follows each exception
        repeat(3) { attempt ->
            try {
                println("🌐 Tentativa ${attempt + 1} - Fazendo requisição para: http://203.0.113.10:5000/tanque") // ✅ Log da URL
                val response = api.getTanks()
                println("🌐 Status da resposta: ${response.code()}") // ✅ Log do status
                
                // Because repeat is inline, the return inside this branch leaves getTanksByUser at
                // once. The remaining attempts are skipped.
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    println("🌐 Resposta recebida: $apiResponse") // ✅ Log da resposta
                    
                    // A missing body or missing data field counts as an empty list and returns a
                    // successful empty result, not a failure.
                    val tanksData = apiResponse?.data ?: emptyList()
                    println("🌐 DTOs de tanques: ${tanksData.size} tanques encontrados") // ✅ Log dos DTOs
                    
                    tanksData.forEach { tank ->
                        println("🌐 Tanque: ${tank.name} - userId: ${tank.userId}") // ✅ Log de debug
                    }
                    
                    // A null id becomes an empty string, so a tank without an id still appears in
                    // the list with id "".
                    val tanks = tanksData.map { dto ->
                        val finalId = dto.id ?: ""
                        println("🔍 DEBUG DTO - Nome: ${dto.name}, ID original: '${dto.id}', ID final: '$finalId'") // ✅ Debug

                        // createdAt is passed through as received here. The other methods
                        // substitute an empty string when it is null.
                        Tank(
                            id = finalId,
                            name = dto.name ?: "",
                            volume = dto.volume ?: 0.0,
                            number = dto.number ?: 1.0,
                            userId = dto.userId ?: "",
                            createdAt = dto.createdAt
                        ).also { tank ->
                            println("🔄 Convertendo DTO: ${dto.name} -> Tank: ${tank.name} (ID: '${tank.id}')") // ✅ Log de conversão
                        }
                    }
                    println("✅ Retornando ${tanks.size} tanques convertidos") // ✅ Log final de sucesso
                    return Result.success(tanks)
                } else {
                    // The error body is read only so it can be logged. It does not affect the
                    // failure message below.
                    val errorBody = response.errorBody()?.string()
                    println("❌ Erro na resposta da API: ${response.code()} - ${response.message()}") // ✅ Log de erro
                    println("❌ Corpo do erro: $errorBody")
                    // An HTTP error status does not throw, so the catch block's delay is skipped.
                    // The next attempt starts immediately.
                    lastError = Exception("Não foi possível carregar a lista de tanques. Tente novamente.")
                }
            } catch (e: Exception) {
                println("❌ Exceção na tentativa ${attempt + 1}: ${e.message}") // ✅ Log de exceção
                lastError = e
                // The waits are 500 ms after the first exception and 1000 ms after the second.
                // There is no wait after the third, because the loop ends there.
                if (attempt < 2) delay(500L * (attempt + 1))
            }
        }
        
        println("❌ Todas as tentativas falharam") // ✅ Log final de falha
        // Only the last error's stack trace is printed. Errors from earlier attempts are kept only
        // in the log lines above.
        lastError?.printStackTrace()
        return Result.failure(lastError ?: Exception("Erro desconhecido ao buscar tanques"))
    }

    override suspend fun createTank(name: String, volume: Double, number: Double, userId: String): Result<Tank> {
        return try {
            val response = api.createTank(CreateTankRequest(
                name = name,
                volume = volume,
                number = number,
                user_id = userId
            ))
            if (response.isSuccessful) {
                // When the body holds no data, every Tank field falls back to its default. The
                // result is still a success with id "".
                val dto = response.body()!!.data
                Result.success(Tank(
                    id = dto?.id ?: "",
                    name = dto?.name ?: "",
                    volume = dto?.volume ?: 0.0,
                    number = dto?.number ?: 1.0,
                    userId = dto?.userId ?: "",
                    createdAt = dto?.createdAt ?: ""
                ))
            } else {
                Result.failure(Exception("Não foi possível criar o tanque. Verifique os dados e tente novamente."))
            }
        } catch (e: Exception) {
            // Any exception thrown while building the request or calling the API becomes a
            // failure, so callers only need to inspect the Result.
            Result.failure(e)
        }
    }
    
    override suspend fun updateTank(tankId: String, name: String, volume: Double, number: Double): Result<Tank> {
        return try {
            println("🔄 Atualizando tanque - ID: $tankId, Nome: $name") // ✅ Log de debug
            
            val response = api.updateTank(tankId, UpdateTankRequest(
                name = name,
                volume = volume,
                number = number
            ))
            if (response.isSuccessful) {
                // The mapping matches createTank's: null fields get the same defaults, and a
                // missing data field still yields a successful default Tank.
                val dto = response.body()!!.data
                val tank = Tank(
                    id = dto?.id ?: "",
                    name = dto?.name ?: "",
                    volume = dto?.volume ?: 0.0,
                    number = dto?.number ?: 1.0,
                    userId = dto?.userId ?: "",
                    createdAt = dto?.createdAt ?: ""
                )
                println("✅ Tanque atualizado com sucesso - ID: ${tank.id}, Nome: ${tank.name}") // ✅ Log de sucesso
                Result.success(tank)
            } else {
                println("❌ Erro ao atualizar tanque: ${response.code()} - ${response.message()}") // ✅ Log de erro
                Result.failure(Exception("Não foi possível atualizar os dados do tanque. Tente novamente."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getTankByName(tankName: String): Result<Tank> {
        return try {
            println("🔍 Buscando tanque pelo nome: $tankName") // ✅ Log de debug
            
            val response = api.getTankByName(tankName)
            if (response.isSuccessful) {
                // Unlike create and update, a null data field here ends the method early with a
                // not-found failure instead of returning a default Tank.
                val dto = response.body()!!.data
                    ?: return Result.failure(Exception("Tank not found with name: $tankName"))
                
                val tank = Tank(
                    id = dto.id ?: "",
                    name = dto.name ?: "",
                    volume = dto.volume ?: 0.0,
                    number = dto.number ?: 1.0,
                    userId = dto.userId ?: "",
                    createdAt = dto.createdAt ?: ""
                )
                println("✅ Tanque encontrado - Nome: ${tank.name}, ID Real: ${tank.id}") // ✅ Log de sucesso
                Result.success(tank)
            } else {
                println("❌ Erro ao buscar tanque por nome: ${response.code()} - ${response.message()}") // ✅ Log de erro
                Result.failure(Exception("Não foi possível encontrar o tanque solicitado."))
            }
        } catch (e: Exception) {
            println("❌ Exceção ao buscar tanque por nome: ${e.message}") // ✅ Log de exceção
            Result.failure(e)
        }
    }
    
    override suspend fun deleteTank(tankId: String): Result<Unit> {
        return try {
            println("🗑️ Deletando tanque - ID: $tankId") // ✅ Log de debug
            
            val response = api.deleteTank(tankId)
            // Success depends only on the status code. The response body is never read.
            if (response.isSuccessful) {
                println("✅ Tanque deletado com sucesso") // ✅ Log de sucesso
                Result.success(Unit)
            } else {
                println("❌ Erro ao deletar tanque: ${response.code()} - ${response.message()}") // ✅ Log de erro
                Result.failure(Exception("Não foi possível remover o tanque. Tente novamente."))
            }
        } catch (e: Exception) {
            println("❌ Exceção ao deletar tanque: ${e.message}") // ✅ Log de exceção
            Result.failure(e)
        }
    }
}
