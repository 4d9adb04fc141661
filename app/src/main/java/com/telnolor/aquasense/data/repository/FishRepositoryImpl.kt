/*
 * Turns the remote fish API into domain Fish values and wraps each outcome in a Result. Each
 * method calls AquasenseApi, maps PeixeDto or response data into Fish with empty-string or zero
 * defaults, and reports failure either as a fixed Portuguese message for a non-successful HTTP
 * response or as the caught exception. getFishesByUser reads the raw body and parses the JSON by
 * hand with Gson instead of relying on typed conversion. getFishByName falls back to
 * getFishesByUser with the literal that turns off user filtering. updateFish calls getFishByName
 * when the identifier it gets does not look like an id, so updates can cost up to three requests.
 */
package com.telnolor.aquasense.data.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telnolor.aquasense.data.model.Fish
import com.telnolor.aquasense.data.remote.api.AquasenseApi
import com.telnolor.aquasense.data.remote.dto.CreatePeixeRequest
import com.telnolor.aquasense.data.remote.dto.PeixeDto
import com.telnolor.aquasense.data.remote.dto.UpdatePeixeRequest
import com.telnolor.aquasense.domain.repository.FishRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance; its only state is the injected api, so concurrent calls share nothing
 * mutable here.
 */
@Singleton
class FishRepositoryImpl @Inject constructor(
    private val api: AquasenseApi
) : FishRepository {
    
    /**
     * Filtering happens on the client: the whole list is fetched and then narrowed to one tank.
     */
    override suspend fun getFishByTank(tankId: String): Result<List<Fish>> {
        return try {
            // Busca todos os peixes e filtra por tanque
            val response = api.getPeixes()
            if (response.isSuccessful) {
                // data is a list of lists and is flattened into one list; a null data field gives
                // an empty success instead of a failure.
                val fishes = response.body()!!.data?.flatten() ?: emptyList()
                // Exact string match, so a DTO with a null tanque never matches the non-null
                // tankId.
                val filteredFishes = fishes.filter { it.tanque == tankId }
                // Null id, tanque and createdAt become "" so that Fish can hold non-null strings.
                Result.success(filteredFishes.map { dto ->
                    Fish(
                        id = dto.id ?: "",
                        name = dto.nome,
                        idade = dto.idade,
                        species = dto.especie,
                        peso = dto.peso,
                        quantidade = dto.quantidade,
                        tanque = dto.tanque ?: "",
                        userId = dto.userId,
                        createdAt = dto.createdAt ?: ""
                    )
                })
            } else {
                // The HTTP status is dropped here; callers only see this fixed message.
                Result.failure(Exception("Não foi possível carregar a lista de peixes. Tente novamente."))
            }
        } catch (e: Exception) {
            // A null body on a successful response throws at the non-null assertion above and ends
            // up here as a failure.
            Result.failure(e)
        }
    }
    
    override suspend fun getFishesByUser(userId: String): Result<List<Fish>> {
        return try {
            System.out.println("🐠 Buscando peixes para userId: $userId")
            
            // The raw endpoint hands back an unparsed body, so the JSON shape can be checked field
            // by field below.
            val response = api.getPeixesRaw()
            if (response.isSuccessful) {
                val fishes = try {
                    val responseBody = response.body()
                    // string() consumes the body stream, so it is read once and the same text is
                    // used for both the log and the parse.
                    val json = responseBody?.string() // Ler o corpo uma única vez
                    System.out.println("🐠 Resposta raw: $json")
                    
                    // Parsing manual do JSON
                    if (json != null) {
                        // The top level must be a JSON object, or Gson throws and the inner catch
                        // returns an empty list.
                        val jsonObject = Gson().fromJson(json, JsonObject::class.java)
                        // getAsJsonArray gives null when "data" is absent, and that case falls
                        // through to the empty list.
                        val dataArray = jsonObject.getAsJsonArray("data")
                        
                        if (dataArray != null && dataArray.size() > 0) {
                            // Only the first element of data is read, and it must be an array
                            // itself. For example, {"data":[[a,b],[c]]} yields a and b only, while
                            // getFishByTank would flatten all three.
                            val peixesArray = dataArray.get(0).asJsonArray
                            val peixes = mutableListOf<PeixeDto>()
                            
                            for (element in peixesArray) {
                                val peixeObj = element.asJsonObject
                                // Tentar extrair o ID com diferentes chaves
                                val extractedId = when {
                                    peixeObj.has("_id") -> peixeObj.get("_id").asString
                                    peixeObj.has("id") -> peixeObj.get("id").asString
                                    else -> null
                                }
                                
                                // This log line already reads "nome", so a fish without that key
                                // throws here, before the DTO is built.
                                System.out.println("🔍 Parsing peixe: nome=${peixeObj.get("nome").asString}, _id=$extractedId")
                                
                                // nome, idade, especie, peso, quantidade and user_id are required.
                                // A missing one makes get() return null and the call throw. A
                                // missing or JSON-null tanque becomes "" and created_at becomes
                                // null.
                                val peixe = PeixeDto(
                                    id = extractedId,
                                    nome = peixeObj.get("nome").asString,
                                    idade = peixeObj.get("idade").asInt,
                                    especie = peixeObj.get("especie").asString,
                                    peso = peixeObj.get("peso").asFloat,
                                    quantidade = peixeObj.get("quantidade").asInt,
                                    tanque = if (peixeObj.has("tanque") && !peixeObj.get("tanque").isJsonNull) peixeObj.get("tanque").asString else "",
                                    userId = peixeObj.get("user_id").asString,
                                    createdAt = if (peixeObj.has("created_at") && !peixeObj.get("created_at").isJsonNull) peixeObj.get("created_at").asString else null
                                )
                                peixes.add(peixe)
                            }
                            
                            System.out.println("🐠 Peixes parseados manualmente: ${peixes.size}")
                            peixes
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                } catch (e: Exception) {
                    System.out.println("❌ Erro no parsing manual: ${e.message}")
                    // One bad element throws away every fish parsed so far, yet the method still
                    // returns success with an empty list.
                    emptyList()
                }
                
                // Debug: verificar quantos peixes vieram da API
                System.out.println("🐠 Total de peixes da API: ${fishes.size}")
                fishes.forEach { peixe ->
                    System.out.println("🐠 Peixe: ${peixe.nome} - userId: ${peixe.userId}")
                }
                
                // Filtrar por userId se não for genérico
                val filteredFishes = if (userId == "user_id_aqui") {
                    // Se o userId é genérico, mostrar todos
                    System.out.println("🐠 Mostrando todos os peixes disponíveis (userId genérico)")
                    // When userId is exactly the literal checked above, every parsed fish is
                    // returned; getFishByName depends on this to search across all users.
                    fishes
                } else {
                    // Filtrar por userId específico
                    System.out.println("🐠 Filtrando peixes do usuário: $userId")
                    // Case-sensitive exact match against the user_id read from each element.
                    fishes.filter { it.userId == userId }
                }
                val result = filteredFishes.map { dto ->
                    Fish(
                        id = dto.id ?: "",
                        name = dto.nome,
                        idade = dto.idade,
                        species = dto.especie,
                        peso = dto.peso,
                        quantidade = dto.quantidade,
                        tanque = dto.tanque ?: "",
                        userId = dto.userId,
                        createdAt = dto.createdAt ?: ""
                    )
                }
                System.out.println("🐠 Peixes filtrados: ${result.size}")
                Result.success(result)
            } else {
                // Log detalhado do erro
                System.out.println("❌ Erro na resposta da API: ${response.code()} - ${response.message()}")
                // The error body is read only so it can be logged.
                val errorBody = response.errorBody()
                System.out.println("❌ Corpo do erro: ${errorBody?.string()}")
                Result.failure(Exception("Não foi possível carregar seus peixes. Tente novamente."))
            }
        } catch (e: Exception) {
            System.out.println("❌ Exceção ao buscar peixes: ${e.message}")
            System.out.println("❌ Stack trace: ${e.printStackTrace()}")
            System.out.println("❌ Tipo do erro: ${e.javaClass.simpleName}")
            
            // Se o erro é de JSON, tratar como lista vazia
            if (e.message?.contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY") == true) {
                // Only an exception whose message contains that Gson mismatch text becomes an
                // empty success; every other exception is returned as a failure.
                System.out.println("🔄 Erro de JSON - já tratado pelo parsing manual")
                Result.success(emptyList())
            } else {
                Result.failure(e)
            }
        }
    }
    
    /**
     * The request carries no tank, so any tank assignment has to come from the server response.
     */
    override suspend fun createFish(
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int,
        userId: String
    ): Result<Fish> {
        return try {
            val request = CreatePeixeRequest(
                nome = nome,
                idade = idade,
                especie = especie,
                peso = peso,
                quantidade = quantidade,
                userId = userId
            )
            
            val response = api.createPeixe(request)
            if (response.isSuccessful) {
                // Each field falls back to its own default, so a success with null data still
                // yields a Fish with "" and zero values instead of a failure.
                val data = response.body()!!.data
                val fish = Fish(
                    id = data?.id ?: "",
                    name = data?.nome ?: "",
                    idade = data?.idade ?: 0,
                    species = data?.especie ?: "",
                    peso = data?.peso ?: 0f,
                    quantidade = data?.quantidade ?: 0,
                    tanque = data?.tanque ?: "",
                    userId = data?.userId ?: "",
                    createdAt = data?.createdAt ?: ""
                )
                Result.success(fish)
            } else {
                Result.failure(Exception("Não foi possível adicionar o peixe. Verifique os dados e tente novamente."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * fishId may be either a real id or a fish name; the code below picks an id before sending the
     * request.
     */
    override suspend fun updateFish(
        fishId: String,
        nome: String,
        idade: Int,
        especie: String,
        peso: Float,
        quantidade: Int
    ): Result<Fish> {
        return try {
            System.out.println("🐠 Iniciando atualização do peixe com fishId: $fishId")
            
            // Verificar se o fishId já parece ser um ID válido (24 caracteres hex)
            val finalFishId = if (fishId.contains(" ") || !fishId.matches(Regex("^[a-fA-F0-9]{24}$"))) {
                // A value that contains a space or is not exactly 24 hexadecimal characters is
                // treated as a name. For example "abc" or "Peixe 1" take this path, while a
                // 24-character hex string is used as given.
                System.out.println("🔍 fishId parece ser um nome, buscando ID real para: $fishId")
                
                // Se não é um ID válido, vamos buscar o peixe pelo nome para obter o ID real
                val fishResult = getFishByName(fishId)
                // getFishByName may itself hit the name endpoint and then the full list before
                // this branch runs.
                if (fishResult.isSuccess) {
                    val fishData = fishResult.getOrNull()
                    val realId = fishData?.id
                    System.out.println("✅ Peixe encontrado: nome=${fishData?.name}, ID real: '$realId'")
                    
                    // A match with a null or blank id falls back to sending the original string as
                    // the id.
                    if (realId.isNullOrBlank()) {
                        System.out.println("⚠️ ID está vazio! Usando fishId original: $fishId")
                        fishId // Usar o original se o ID estiver vazio
                    } else {
                        realId
                    }
                } else {
                    val error = fishResult.exceptionOrNull()
                    System.out.println("❌ Erro ao buscar peixe por nome: ${error?.message}")
                    // A failed lookup does not stop the update; the original string still goes to
                    // the API, and the server's reply decides the result.
                    fishId // Fallback para o fishId original
                }
            } else {
                System.out.println("✅ fishId já parece ser um ID válido: $fishId")
                fishId // Já é um ID válido
            }
            
            System.out.println("🐠 Usando fishId final: $finalFishId")
            
            // Only these five fields are sent, so tank and owner are left for the server to keep.
            val request = UpdatePeixeRequest(
                nome = nome,
                idade = idade,
                especie = especie,
                peso = peso,
                quantidade = quantidade
            )
            
            val response = api.updatePeixe(finalFishId, request)
            if (response.isSuccessful) {
                // Same per-field defaults as createFish, so a success with null data gives a Fish
                // made only of defaults.
                val data = response.body()!!.data
                val fish = Fish(
                    id = data?.id ?: "",
                    name = data?.nome ?: "",
                    idade = data?.idade ?: 0,
                    species = data?.especie ?: "",
                    peso = data?.peso ?: 0f,
                    quantidade = data?.quantidade ?: 0,
                    tanque = data?.tanque ?: "",
                    userId = data?.userId ?: "",
                    createdAt = data?.createdAt ?: ""
                )
                Result.success(fish)
            } else {
                Result.failure(Exception("Não foi possível atualizar os dados do peixe. Tente novamente."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Unlike updateFish, the id is passed through unchanged, with no lookup by name.
     */
    override suspend fun deleteFish(fishId: String): Result<Unit> {
        return try {
            System.out.println("🗑️ Deletando peixe - ID: $fishId")
            
            // Any successful status counts as deleted; the response body is never read.
            val response = api.deleteFish(fishId)
            if (response.isSuccessful) {
                System.out.println("✅ Peixe deletado com sucesso")
                Result.success(Unit)
            } else {
                System.out.println("❌ Erro ao deletar peixe: ${response.code()} - ${response.message()}")
                Result.failure(Exception("Não foi possível remover o peixe. Tente novamente."))
            }
        } catch (e: Exception) {
            System.out.println("❌ Exceção ao deletar peixe: ${e.message}")
            Result.failure(e)
        }
    }
    
    /**
     * Tries the name endpoint first and searches the full fish list only if that gives no data.
     */
    override suspend fun getFishByName(fishName: String): Result<Fish> {
        return try {
            System.out.println("🐠 Buscando peixe pelo nome: $fishName")
            
            // Primeiro tentar com o endpoint específico
            val response = api.getPeixeByName(fishName)
            // A non-successful response or null data does not fail here; control falls through to
            // the list search below.
            if (response.isSuccessful) {
                val fishDto = response.body()?.data
                if (fishDto != null) {
                    System.out.println("🔍 DTO recebido: id=${fishDto.id}, nome=${fishDto.nome}")
                    val fish = Fish(
                        id = fishDto.id ?: "",
                        name = fishDto.nome,
                        idade = fishDto.idade,
                        species = fishDto.especie,
                        peso = fishDto.peso,
                        quantidade = fishDto.quantidade,
                        tanque = fishDto.tanque ?: "",
                        userId = fishDto.userId,
                        createdAt = fishDto.createdAt ?: ""
                    )
                    System.out.println("✅ Peixe encontrado via endpoint - Nome: ${fish.name}, ID Real: ${fish.id}")
                    // The early return skips the fallback, so the list search only runs when the
                    // endpoint gives nothing usable.
                    return Result.success(fish)
                } else {
                    System.out.println("❌ Data é null no endpoint por nome")
                }
            } else {
                System.out.println("❌ Erro ao buscar peixe por nome via endpoint: ${response.code()}")
            }
            
            // Fallback: buscar na lista completa
            System.out.println("🔄 Endpoint por nome falhou, tentando busca na lista completa...")
            // The literal turns off user filtering, so fish from every user are searched. Parse
            // errors inside getFishesByUser come back as an empty success, which ends as "not
            // found" below.
            val allFishes = getFishesByUser("user_id_aqui")
            if (allFishes.isSuccess) {
                val fishes = allFishes.getOrNull() ?: emptyList()
                // Case-insensitive match and the first match wins: "tilapia" finds "Tilapia" but
                // not "Tilápia", because equals with ignoreCase does not remove accents.
                val foundFish = fishes.find { it.name.equals(fishName, ignoreCase = true) }
                if (foundFish != null) {
                    System.out.println("✅ Peixe encontrado na lista completa - Nome: ${foundFish.name}, ID: ${foundFish.id}")
                    Result.success(foundFish)
                } else {
                    System.out.println("❌ Peixe não encontrado na lista completa")
                    // The name appears in the message so a caller showing it can tell which lookup
                    // failed.
                    Result.failure(Exception("Peixe '$fishName' não encontrado"))
                }
            } else {
                System.out.println("❌ Erro ao buscar lista completa de peixes")
                Result.failure(Exception("Erro ao buscar peixe: $fishName"))
            }
        } catch (e: Exception) {
            System.out.println("❌ Exceção geral ao buscar peixe por nome: ${e.message}")
            // Exceptions from the endpoint call end up here; exceptions inside getFishesByUser are
            // already turned into Results there.
            Result.failure(e)
        }
    }
}
