/*
 * Wraps each backend operation (sign-in, registration, profile, settings, wallet, plans, orders,
 * characters, chat sessions and logout) in a suspend function that moves to Dispatchers.IO and
 * passes a helper call through runApiCall. Callers always get an AppResult back, because
 * runApiCall turns thrown exceptions into AppResult.Error values with a user-facing message. The
 * only state shared across calls is sessionManager: runApiCall clears it whenever an error message
 * asks for a fresh login, and the cached-user, token and clearSession methods read or reset it
 * directly. Both api and sessionManager are internal, so other code in the same module can reach
 * them.
 */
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

/**
 * The session store handed in here is the same instance that runApiCall clears and that
 * getCachedUser, hasToken and clearSession read.
 */
class AppRepository(internal val sessionManager: SessionManager) {

    /**
     * Read once from RetrofitClient when the repository is constructed.
     */
    internal val api: ApiService = RetrofitClient.apiService

    /**
     * Like every public call here, a failed sign-in comes back as AppResult.Error. If that error's
     * text contains one of the re-login phrases, the stored session is cleared as well.
     */
    suspend fun login(username: String, password: String): AppResult<LoginData> = withContext(Dispatchers.IO) {
        runApiCall {
            loginResult(username, password)
        }
    }

    suspend fun register(username: String, nickname: String, password: String, inviteCode: String): AppResult<RegisterData> = withContext(Dispatchers.IO) {
        runApiCall {
            registerResult(username, nickname, password, inviteCode)
        }
    }

    suspend fun getProfile(): AppResult<ProfileData> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchProfile()
        }
    }

    suspend fun getAppSettings(): AppResult<AppSettingsData> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchAppSettings()
        }
    }

    suspend fun getWallet(): AppResult<WalletResponseData> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchWallet()
        }
    }

    suspend fun getMemberPlans(): AppResult<List<MemberPlan>> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchMemberPlans()
        }
    }

    suspend fun getCoinProducts(): AppResult<List<CoinProduct>> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchCoinProducts()
        }
    }

    suspend fun getOrders(): AppResult<List<Order>> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchOrders()
        }
    }

    suspend fun createOrder(orderType: String, productId: Int): AppResult<OrderCreateData> = withContext(Dispatchers.IO) {
        runApiCall {
            createOrderResult(orderType, productId)
        }
    }

    suspend fun payOrder(orderId: Int): AppResult<OrderPayData> = withContext(Dispatchers.IO) {
        runApiCall {
            payOrderResult(orderId)
        }
    }

    suspend fun getCharacters(): AppResult<List<Character>> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchCharacters()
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
            createCharacterResult(
                name = name,
                gender = gender,
                intro = intro,
                persona = persona,
                openingLine = openingLine,
                tags = tags,
                type = type,
                isPublic = isPublic
            )
        }
    }

    /**
     * sessionId defaults to 0 for callers that have no chat session. The value is passed on to the
     * helper unchanged.
     */
    suspend fun generateCharacterProfile(
        preferredType: String,
        notes: String,
        sessionId: Int = 0
    ): AppResult<CharacterProfile> = withContext(Dispatchers.IO) {
        runApiCall {
            generateCharacterProfileResult(
                preferredType = preferredType,
                notes = notes,
                sessionId = sessionId
            )
        }
    }

    suspend fun createChatSession(characterId: Int): AppResult<ChatSessionCreateData> = withContext(Dispatchers.IO) {
        runApiCall {
            createChatSessionResult(characterId)
        }
    }

    suspend fun getChatSessions(): AppResult<List<ChatSession>> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchChatSessions()
        }
    }

    suspend fun getChatMessages(sessionId: Int): AppResult<List<ChatMessage>> = withContext(Dispatchers.IO) {
        runApiCall {
            fetchChatMessages(sessionId)
        }
    }

    suspend fun sendMessage(sessionId: Int, content: String): AppResult<ChatSendData> = withContext(Dispatchers.IO) {
        runApiCall {
            sendMessageResult(sessionId, content)
        }
    }

    suspend fun sendRoleplayInstruction(sessionId: Int, theme: String): AppResult<ChatActionData> = withContext(Dispatchers.IO) {
        runApiCall {
            sendRoleplayInstructionResult(sessionId, theme)
        }
    }

    suspend fun chatToNovel(sessionId: Int): AppResult<ChatActionData> = withContext(Dispatchers.IO) {
        runApiCall {
            chatToNovelResult(sessionId)
        }
    }

    suspend fun sendImage(sessionId: Int, imageName: String): AppResult<ChatImageData> = withContext(Dispatchers.IO) {
        runApiCall {
            sendImageResult(sessionId, imageName)
        }
    }

    suspend fun rewindChat(sessionId: Int): AppResult<ChatRewindData> = withContext(Dispatchers.IO) {
        runApiCall {
            rewindChatResult(sessionId)
        }
    }

    /**
     * Logout goes through runApiCall like any other call. A failed request returns an error and
     * leaves local state alone unless its message asks for a re-login, so a purely local sign-out
     * uses clearSession instead.
     */
    suspend fun logout(): AppResult<Unit> = withContext(Dispatchers.IO) {
        runApiCall {
            logoutResult()
        }
    }

    /**
     * Answers from local session storage only, with no network request and no dispatcher switch.
     */
    fun getCachedUser() = sessionManager.getUser()

    fun hasToken(): Boolean = sessionManager.hasToken()

    /**
     * Resets local session state without telling the server.
     */
    fun clearSession() {
        sessionManager.clearSession()
    }

    // Runs the call, maps exceptions to error results and drops the session when the server asks for a new login
    private suspend fun <T> runApiCall(block: suspend () -> AppResult<T>): AppResult<T> {
        // The block runs first, and the logout check is applied only to Error results it returns.
        // A thrown exception skips that check, so it never clears the session.
        return try {
            val result = block()
            // For example, Error("请重新登录") contains 重新登录, so the session is cleared. The same error
            // is still returned to the caller.
            if (result is AppResult.Error && needsLogout(result.message)) {
                sessionManager.clearSession()
            }
            result
        } catch (e: HttpException) {
            // The HTTP status code is embedded in the message. A 500 response yields text
            // containing （500）.
            AppResult.Error("服务器异常（${e.code()}），请稍后重试")
        } catch (_: IOException) {
            // Network-level failures that throw IOException get a fixed message about the server
            // address or connection.
            AppResult.Error("网络连接失败，请检查服务器地址或网络状态")
        } catch (e: Throwable) {
            // Any other throwable's own message is used when it is non-blank. A null or
            // whitespace-only message falls back to the generic retry text.
            AppResult.Error(e.message?.takeIf { it.isNotBlank() } ?: "请求失败，请稍后再试")
        }
    }

    // True when the error message says the login has expired
    private fun needsLogout(message: String): Boolean {
        // This is a plain substring match, so either phrase anywhere in the message triggers the
        // session clear. The phrases must match exactly as written; a reworded server message
        // would not clear the session.
        return message.contains("重新登录") || message.contains("登录状态已失效")
    }
}
