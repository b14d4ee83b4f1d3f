/*
 * Declares the app's Retrofit HTTP interface: every call is a suspend function that returns an
 * ApiResponse wrapper, with a data type that differs per endpoint. Endpoints that need a signed-in
 * user take the Authorization header value as a parameter, so callers build and pass the token
 * string on each call. POST calls with parameters send them as form-urlencoded fields, while GET
 * calls carry identifiers in the query string. Paths are relative, so they resolve against
 * whatever base URL the Retrofit instance was built with.
 */
package com.meldavik.app.data.remote

import com.meldavik.app.data.model.ApiResponse
import com.meldavik.app.data.model.AppSettingsData
import com.meldavik.app.data.model.CharacterCreateData
import com.meldavik.app.data.model.CharacterListData
import com.meldavik.app.data.model.CharacterProfileData
import com.meldavik.app.data.model.CharacterTemplatesData
import com.meldavik.app.data.model.ChatActionData
import com.meldavik.app.data.model.ChatImageData
import com.meldavik.app.data.model.ChatMessagesData
import com.meldavik.app.data.model.ChatRewindData
import com.meldavik.app.data.model.ChatSendData
import com.meldavik.app.data.model.ChatSessionCreateData
import com.meldavik.app.data.model.ChatSessionListData
import com.meldavik.app.data.model.CoinProductsData
import com.meldavik.app.data.model.LoginData
import com.meldavik.app.data.model.MemberPlansData
import com.meldavik.app.data.model.OrderCreateData
import com.meldavik.app.data.model.OrderPayData
import com.meldavik.app.data.model.OrdersData
import com.meldavik.app.data.model.ProfileData
import com.meldavik.app.data.model.RegisterData
import com.meldavik.app.data.model.WalletResponseData

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("app_settings")
    suspend fun getAppSettings(): ApiResponse<AppSettingsData>

    /**
     * Sends all four values as form fields; the invite code is non-null, so a caller without one
     * must still pass a string.
     */
    @FormUrlEncoded
    @POST("register")
    suspend fun register(
        @Field("username") username: String,
        @Field("nickname") nickname: String,
        @Field("password") password: String,
        @Field("invite_code") inviteCode: String
    ): ApiResponse<RegisterData>

    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): ApiResponse<LoginData>

    /**
     * The header value is sent verbatim, so any scheme prefix such as Bearer has to be part of the
     * string the caller passes.
     */
    @GET("wallet")
    suspend fun getWallet(@Header("Authorization") authorization: String): ApiResponse<WalletResponseData>

    @GET("profile")
    suspend fun getProfile(@Header("Authorization") authorization: String): ApiResponse<ProfileData>

    /**
     * The header is optional here because Retrofit omits a header whose value is null, so the same
     * call serves both signed-out and signed-in users.
     */
    @GET("characters")
    suspend fun getCharacters(
        @Header("Authorization") authorization: String? = null
    ): ApiResponse<CharacterListData>

    @GET("character_templates")
    suspend fun getCharacterTemplates(): ApiResponse<CharacterTemplatesData>

    @GET("coin_products")
    suspend fun getCoinProducts(): ApiResponse<CoinProductsData>

    @GET("member_plans")
    suspend fun getMemberPlans(): ApiResponse<MemberPlansData>

    @GET("orders")
    suspend fun getOrders(@Header("Authorization") authorization: String): ApiResponse<OrdersData>

    @GET("chat_sessions")
    suspend fun getChatSessions(
        @Header("Authorization") authorization: String
    ): ApiResponse<ChatSessionListData>

    /**
     * Shares its path with getChatSessions; only the POST method and the character_id field make
     * this a create request rather than a listing.
     */
    @FormUrlEncoded
    @POST("chat_sessions")
    suspend fun createChatSession(
        @Header("Authorization") authorization: String,
        @Field("character_id") characterId: Int
    ): ApiResponse<ChatSessionCreateData>

    @GET("chat_messages")
    suspend fun getChatMessages(
        @Header("Authorization") authorization: String,
        @Query("session_id") sessionId: Int
    ): ApiResponse<ChatMessagesData>

    /**
     * The session id travels in the query string while the message text goes in the form body, and
     * the path is the same one getChatMessages reads with GET.
     */
    @FormUrlEncoded
    @POST("chat_messages")
    suspend fun sendMessage(
        @Header("Authorization") authorization: String,
        @Query("session_id") sessionId: Int,
        @Field("content") content: String
    ): ApiResponse<ChatSendData>

    @FormUrlEncoded
    @POST("chat_image")
    suspend fun sendChatImage(
        @Header("Authorization") authorization: String,
        @Field("session_id") sessionId: Int,
        @Field("image_name") imageName: String
    ): ApiResponse<ChatImageData>

    @FormUrlEncoded
    @POST("chat_rewind")
    suspend fun rewindChat(
        @Header("Authorization") authorization: String,
        @Field("session_id") sessionId: Int
    ): ApiResponse<ChatRewindData>

    @FormUrlEncoded
    @POST("chat_to_novel")
    suspend fun chatToNovel(
        @Header("Authorization") authorization: String,
        @Field("session_id") sessionId: Int
    ): ApiResponse<ChatActionData>

    @FormUrlEncoded
    @POST("chat_roleplay_instruction")
    suspend fun sendRoleplayInstruction(
        @Header("Authorization") authorization: String,
        @Field("session_id") sessionId: Int,
        @Field("theme") theme: String
    ): ApiResponse<ChatActionData>

    /**
     * A caller that omits sessionId still sends session_id with the value 0, because the default
     * is a real Int and not an absent field.
     */
    @FormUrlEncoded
    @POST("generate_character_profile")
    suspend fun generateCharacterProfile(
        @Header("Authorization") authorization: String,
        @Field("preferred_type") preferredType: String,
        @Field("notes") notes: String,
        @Field("session_id") sessionId: Int = 0
    ): ApiResponse<CharacterProfileData>

    /**
     * orderType is passed through as an unchecked string alongside the numeric product id.
     */
    @FormUrlEncoded
    @POST("create_order")
    suspend fun createOrder(
        @Header("Authorization") authorization: String,
        @Field("order_type") orderType: String,
        @Field("product_id") productId: Int
    ): ApiResponse<OrderCreateData>

    @FormUrlEncoded
    @POST("pay_order")
    suspend fun payOrder(
        @Header("Authorization") authorization: String,
        @Field("order_id") orderId: Int
    ): ApiResponse<OrderPayData>

    /**
     * Has no form fields, so it is not marked FormUrlEncoded, since Retrofit rejects a
     * form-encoded method with no Field parameters; the response data type is left as Any.
     */
    @POST("logout")
    suspend fun logout(@Header("Authorization") authorization: String): ApiResponse<Any>

    /**
     * Posting to the characters path creates a character. Tags go as one pre-joined string and
     * is_public as an Int, so callers convert a boolean to a number before calling.
     */
    @FormUrlEncoded
    @POST("characters")
    suspend fun createCharacter(
        @Header("Authorization") authorization: String,
        @Field("name") name: String,
        @Field("gender") gender: String,
        @Field("intro") intro: String,
        @Field("persona") persona: String,
        @Field("opening_line") openingLine: String,
        @Field("tags") tags: String,
        @Field("type") type: String,
        @Field("is_public") isPublic: Int
    ): ApiResponse<CharacterCreateData>
}
