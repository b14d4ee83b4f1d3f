package com.meldavik.app.data

import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.AppSettingsData
import com.meldavik.app.data.model.Character
import com.meldavik.app.data.model.CharacterProfile
import com.meldavik.app.data.model.ChatActionData
import com.meldavik.app.data.model.ChatImageData
import com.meldavik.app.data.model.ChatMessage
import com.meldavik.app.data.model.ChatRewindData
import com.meldavik.app.data.model.ChatSendData
import com.meldavik.app.data.model.ChatSession
import com.meldavik.app.data.model.ChatSessionCreateData
import com.meldavik.app.data.model.CoinProduct
import com.meldavik.app.data.model.LoginData
import com.meldavik.app.data.model.MemberPlan
import com.meldavik.app.data.model.Order
import com.meldavik.app.data.model.OrderCreateData
import com.meldavik.app.data.model.OrderPayData
import com.meldavik.app.data.model.ProfileData
import com.meldavik.app.data.model.RegisterData
import com.meldavik.app.data.model.WalletResponseData
import com.meldavik.app.data.remote.ApiService
import com.meldavik.app.data.remote.RetrofitClient

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class AppRepository(private val sessionManager: SessionManager) {

    /**
     * The client is taken from the shared RetrofitClient rather than injected, so every repository
     * instance talks to the same ApiService.
     */
    private val api: ApiService = RetrofitClient.apiService

    /**
     * Every call below follows the same shape: switch to the IO dispatcher, then let runApiCall
     * turn the response or any exception into an AppResult.
     */
    suspend fun login(username: String, password: String): AppResult<LoginData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.login(LoginRequest(username, password)).requireData()
        }
    }

    suspend fun register(username: String, nickname: String, password: String, inviteCode: String): AppResult<RegisterData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.register(RegisterRequest(username, nickname, password, inviteCode)).requireData()
        }
    }

    suspend fun getProfile(): AppResult<ProfileData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getProfile().requireData()
        }
    }

    suspend fun getAppSettings(): AppResult<AppSettingsData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getAppSettings().requireData()
        }
    }

    suspend fun getWallet(): AppResult<WalletResponseData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getWallet().requireData()
        }
    }

    suspend fun getMemberPlans(): AppResult<List<MemberPlan>> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getMemberPlans().requireData()
        }
    }

    suspend fun getCoinProducts(): AppResult<List<CoinProduct>> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getCoinProducts().requireData()
        }
    }

    suspend fun getOrders(): AppResult<List<Order>> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getOrders().requireData()
        }
    }

    suspend fun createOrder(orderType: String, productId: Int): AppResult<OrderCreateData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.createOrder(CreateOrderRequest(orderType = orderType, productId = productId)).requireData()
        }
    }

    suspend fun payOrder(orderId: Int): AppResult<OrderPayData> = withContext(Dispatchers.IO) {
        runApiCall {
            // Payment always requests the balance method; no other method can be chosen from this
            // repository.
            api.payOrder(orderId, OrderPayRequest(method = "balance")).requireData()
        }
    }

    suspend fun getCharacters(): AppResult<List<Character>> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getCharacters().requireData()
        }
    }

    suspend fun createCharacter(
        name: String,
        gender: String,
        intro: String,
        persona: String,
        openingLine: String,
        tags: String,
        type: String,
        isPublic: Boolean
    ): AppResult<Character> = withContext(Dispatchers.IO) {
        runApiCall {
            api.createCharacter(
                CharacterCreateRequest(
                    name = name,
                    gender = gender,
                    intro = intro,
                    persona = persona,
                    openingLine = openingLine,
                    tags = tags,
                    type = type,
                    isPublic = isPublic
                )
            ).requireData()
        }
    }

    suspend fun generateCharacterProfile(
        preferredType: String,
        notes: String,
        sessionId: Int = 0
    ): AppResult<CharacterProfile> = withContext(Dispatchers.IO) {
        runApiCall {
            api.generateCharacterProfile(
                CharacterGenerateRequest(
                    preferredType = preferredType,
                    notes = notes,
                    sessionId = sessionId
                )
            ).requireData()
        }
    }

    suspend fun createChatSession(characterId: Int): AppResult<ChatSessionCreateData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.createChatSession(ChatSessionCreateRequest(characterId = characterId)).requireData()
        }
    }

    suspend fun getChatSessions(): AppResult<List<ChatSession>> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getChatSessions().requireData()
        }
    }

    suspend fun getChatMessages(sessionId: Int): AppResult<List<ChatMessage>> = withContext(Dispatchers.IO) {
        runApiCall {
            api.getChatMessages(sessionId).requireData()
        }
    }

    suspend fun sendMessage(sessionId: Int, content: String): AppResult<ChatSendData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.sendMessage(ChatSendRequest(sessionId = sessionId, content = content)).requireData()
        }
    }

    suspend fun sendRoleplayInstruction(sessionId: Int, theme: String): AppResult<ChatActionData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.sendRoleplayInstruction(ChatRoleplayRequest(sessionId = sessionId, theme = theme)).requireData()
        }
    }

    suspend fun chatToNovel(sessionId: Int): AppResult<ChatActionData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.chatToNovel(ChatToNovelRequest(sessionId = sessionId)).requireData()
        }
    }

    suspend fun sendImage(sessionId: Int, imageName: String): AppResult<ChatImageData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.sendImage(ChatImageRequest(sessionId = sessionId, imageName = imageName)).requireData()
        }
    }

    suspend fun rewindChat(sessionId: Int): AppResult<ChatRewindData> = withContext(Dispatchers.IO) {
        runApiCall {
            api.rewindChat(ChatRewindRequest(sessionId = sessionId)).requireData()
        }
    }

    /**
     * A failed logout call leaves the local session untouched unless the error text asks for a new
     * login; clearSession below drops it locally.
     */
    suspend fun logout(): AppResult<Unit> = withContext(Dispatchers.IO) {
        runApiCall {
            api.logout().requireData()
        }
    }

    /**
     * These read local session state only and make no network call, so they run on the caller's
     * thread.
     */
    fun getCachedUser() = sessionManager.getUser()

    fun hasToken(): Boolean = sessionManager.hasToken()

    fun clearSession() {
        sessionManager.clearSession()
    }

    // Runs the call, maps exceptions to error results and drops the session when the server asks for a new login
    private suspend fun <T> runApiCall(block: suspend () -> AppResult<T>): AppResult<T> {
        return try {
            val result = block()
            // Only error results are checked for an expired login; a thrown exception never clears
            // the session, so a 401 surfacing as HttpException leaves the stored token in place.
            if (result is AppResult.Error && needsLogout(result.message)) {
                sessionManager.clearSession()
            }
            result
        } catch (e: HttpException) {
            AppResult.Error("服务器异常（${e.code()}），请稍后重试")
        } catch (_: IOException) {
            AppResult.Error("网络连接失败，请检查服务器地址或网络状态")
        } catch (e: Throwable) {
            // A blank or missing exception message falls back to a generic retry text, so the UI
            // never shows an empty error.
            AppResult.Error(e.message?.takeIf { it.isNotBlank() } ?: "请求失败，请稍后再试")
        }
    }

    // True when the error message says the login has expired
    private fun needsLogout(message: String): Boolean {
        // Matching is by substring of the server's wording; if the server changes these phrases,
        // expired logins stop clearing the session.
        return message.contains("重新登录") || message.contains("登录状态已失效")
    }
}
