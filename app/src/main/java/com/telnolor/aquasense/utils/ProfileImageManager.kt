package com.telnolor.aquasense.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileImageManager @Inject constructor() {

    companion object {
        private const val PROFILE_IMAGES_DIR = "profile_images"
        /**
         * Order matters: getProfileImageUri returns the first existing file in this order. .jpeg
         * is never written by saveProfileImage but is still looked up and deleted.
         */
        private val IMAGE_EXTENSIONS = arrayOf(".jpg", ".jpeg", ".png")
    }

    /**
     * Salva a imagem de perfil no armazenamento interno
     * @param context Contexto da aplicação
     * @param userId ID do usuário
     * @param imageUri URI da imagem selecionada/capturada
     * @return Caminho do arquivo salvo ou null em caso de erro
     */
    fun saveProfileImage(context: Context, userId: String, imageUri: Uri): String? {
        return try {
            // Criar diretório se não existir
            val imagesDir = File(context.filesDir, PROFILE_IMAGES_DIR)
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }

            // Determinar extensão baseada no tipo MIME
            val mimeType = context.contentResolver.getType(imageUri) ?: "image/jpeg"
            // Only PNG keeps its own extension. Any other or unknown type is saved as .jpg, with
            // its bytes copied unchanged.
            val extension = when (mimeType.lowercase(Locale.ROOT)) {
                "image/png" -> ".png"
                "image/jpg", "image/jpeg" -> ".jpg"
                else -> ".jpg"
            }

            // Nome do arquivo baseado no userId
            val fileName = "$userId$extension"
            // One file per user, so saving again overwrites it. If the resolver gives no input
            // stream, nothing is written, but the path is still returned.
            val destinationFile = File(imagesDir, fileName)

            // Copiar arquivo
            context.contentResolver.openInputStream(imageUri)?.use { input ->
                FileOutputStream(destinationFile).use { output ->
                    input.copyTo(output)
                }
            }
            // An image saved earlier under another extension would be found first, so it goes
            IMAGE_EXTENSIONS.filter { it != extension }.forEach { File(imagesDir, "$userId$it").delete() }

            // Retornar URI do arquivo
            "file://${destinationFile.absolutePath}"
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Recupera a URI da imagem de perfil salva
     * @param context Contexto da aplicação
     * @param userId ID do usuário
     * @return URI da imagem ou null se não existir
     */
    fun getProfileImageUri(context: Context, userId: String): String? {
        return try {
            val imagesDir = File(context.filesDir, PROFILE_IMAGES_DIR)
            
            // Procurar qualquer arquivo de imagem com o nome do usuário
            for (extension in IMAGE_EXTENSIONS) {
                val imageFile = File(imagesDir, "$userId$extension")
                if (imageFile.exists()) {
                    return "file://${imageFile.absolutePath}"
                }
            }
            
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Deleta a imagem de perfil do armazenamento interno
     * @param context Contexto da aplicação
     * @param userId ID do usuário
     * @return true se deletou com sucesso, false caso contrário
     */
    fun deleteProfileImage(context: Context, userId: String): Boolean {
        return try {
            val imagesDir = File(context.filesDir, PROFILE_IMAGES_DIR)
            var deleted = true
            
            // Tentar deletar todas as extensões possíveis
            for (extension in IMAGE_EXTENSIONS) {
                val imageFile = File(imagesDir, "$userId$extension")
                // A missing file counts as deleted. The result is false only when an existing file
                // could not be removed, and every extension is still tried after a failure.
                if (imageFile.exists() && !imageFile.delete()) {
                    deleted = false
                }
            }
            
            deleted
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Cria um arquivo temporário para captura de foto
     * @param context Contexto da aplicação
     * @return URI do arquivo temporário
     */
    fun createTempImageUri(context: Context): Uri? {
        return try {
            // The random UUID keeps each capture in its own empty file in cacheDir.
            val tempFile = File.createTempFile(
                "profile_image_${UUID.randomUUID()}",
                ".jpg",
                context.cacheDir
            )
            
            // getUriForFile throws if no FileProvider with this authority covers cacheDir; the
            // catch then returns null.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                tempFile
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
