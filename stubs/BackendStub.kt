/*
 * Backend stand-in, not the real backend: the app's REST backend (accounts, wallet, billing and an LLM)
 * can't be had here, so this small in-memory HTTP server (the JDK's com.sun.net.httpserver with Gson)
 * serves every path of ApiService that the app calls. Its seed catalogue is stubs/seed.json. The LLM's
 * part is a plain stand-in whose text is built from the request and the session. Payment is a billing
 * stand-in: it answers unpaid unless test code sets paymentsSucceed.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.meldavik.stub.BackendStubKt
 */
package com.meldavik.stub

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

private val gson = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .serializeNulls()
    .create()

private const val LOGIN_EXPIRED = "登录状态已失效，请重新登录"

class Settings(val inviteRewardCoins: Int, val defaultCoinCostDecimal: String, val signupCoins: Int)

class CharacterRecord(
    val id: Int, val name: String, val gender: String, val type: String, val intro: String,
    val persona: String, val openingLine: String, val tags: String,
    val isPublic: Boolean = true, val ownerId: Int = 0
)

class Plan(val id: Int, val name: String, val price: Double, val days: Int, val dailyFreeLimit: Int, val status: Int)

class Product(val id: Int, val name: String, val coins: Int, val bonusCoins: Int, val price: Double, val status: Int)

class Seed(
    val settings: Settings, val characters: List<CharacterRecord>,
    val memberPlans: List<Plan>, val coinProducts: List<Product>
)

class Account(
    val id: Int, val username: String, val nickname: String, val password: String, val inviteCode: String,
    var balance: BigDecimal, var memberExpireAt: LocalDate? = null, var dailyFreeLimit: Int = 0,
    var freeRepliesDay: LocalDate? = null, var freeRepliesUsed: Int = 0
)

class Message(
    val id: Int, val sessionId: Int, val userId: Int, val characterId: Int,
    val role: String, val content: String, val createdAt: String
)

class Session(val id: Int, val userId: Int, val character: CharacterRecord, val createdAt: String) {
    val messages = mutableListOf<Message>()
    var updatedAt: String? = null
}

class OrderRecord(
    val id: Int, val orderNo: String, val userId: Int, val orderType: String, val productId: Int,
    val amount: Double, var status: String, val createdAt: String
)

class CoinLogRecord(
    val id: Int, val userId: Int, val type: String, val amount: String, val balanceAfter: String,
    val source: String, val remark: String, val createdAt: String
)

/** A refusal: the answer carries data null and this message. */
private class Refusal(message: String) : Exception(message)

private class Request(val method: String, val path: String, val params: Map<String, String>, val token: String?) {
    fun text(name: String): String = params[name].orEmpty().trim()
    fun int(name: String): Int = params[name]?.trim()?.toIntOrNull() ?: 0
}

class BackendStub(seedFile: File = File("stubs/seed.json"), port: Int = 0) {
    /** The billing stand-in's answer; only test code sets it to paid. */
    @Volatile
    var paymentsSucceed = false

    private val seed: Seed = seedFile.reader(Charsets.UTF_8).use { gson.fromJson(it, Seed::class.java) }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Account>()
    private val characters = seed.characters.toMutableList()
    private val sessions = mutableListOf<Session>()
    private val orders = mutableListOf<OrderRecord>()
    private val coinLogs = mutableListOf<CoinLogRecord>()
    private var nextId = 1000

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/api/") { exchange -> serve(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = parseForm(exchange.requestURI.rawQuery) + parseForm(body)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val request = Request(exchange.requestMethod, exchange.requestURI.path.removePrefix("/api/"), params, token)
        val answer = synchronized(this) {
            try {
                mapOf("message" to "ok", "data" to route(request))
            } catch (refusal: Refusal) {
                mapOf("message" to refusal.message, "data" to null)
            }
        }
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(r: Request): Any = when ("${r.method} ${r.path}") {
        "GET app_settings" -> seed.settings.let {
            mapOf("invite_reward_coins" to it.inviteRewardCoins, "default_coin_cost_decimal" to it.defaultCoinCostDecimal)
        }
        "POST register" -> register(r)
        "POST login" -> login(r)
        "POST logout" -> { tokens.remove(r.token ?: ""); mapOf<String, Any>() }
        "GET profile" -> mapOf("user" to userJson(caller(r)))
        "GET wallet" -> wallet(caller(r))
        "GET characters" -> mapOf("characters" to visibleCharacters(r.token?.let { tokens[it] }))
        "POST characters" -> createCharacter(caller(r), r)
        "GET member_plans" -> mapOf("plans" to seed.memberPlans)
        "GET coin_products" -> mapOf("products" to seed.coinProducts.map(::productJson))
        "GET orders" -> caller(r).let { me -> mapOf("orders" to orders.filter { it.userId == me.id }.reversed()) }
        "POST create_order" -> createOrder(caller(r), r)
        "POST pay_order" -> payOrder(caller(r), r)
        "GET chat_sessions" -> caller(r).let { me -> mapOf("sessions" to sessions.filter { it.userId == me.id }.map(::sessionJson)) }
        "POST chat_sessions" -> openSession(caller(r), r)
        "GET chat_messages" -> mapOf("messages" to session(caller(r), r).messages)
        "POST chat_messages" -> sendMessage(caller(r), r)
        "POST chat_image" -> sendImage(caller(r), r)
        "POST chat_rewind" -> rewind(caller(r), r)
        "POST chat_roleplay_instruction" -> roleplay(caller(r), r)
        "POST chat_to_novel" -> novel(caller(r), r)
        "POST generate_character_profile" -> generateProfile(caller(r), r)
        else -> throw Refusal("接口不存在：${r.method} /${r.path}")
    }

    private fun caller(r: Request): Account = r.token?.let { tokens[it] } ?: throw Refusal(LOGIN_EXPIRED)

    private fun register(r: Request): Any {
        val username = r.text("username")
        val password = r.params["password"].orEmpty()
        if (username.isEmpty() || password.isBlank()) throw Refusal("用户名和密码不能为空")
        if (accounts.any { it.username == username }) throw Refusal("用户名已被占用")
        val inviter = r.text("invite_code").takeIf { it.isNotEmpty() }?.let { code ->
            accounts.firstOrNull { it.inviteCode == code } ?: throw Refusal("邀请码无效")
        }
        val id = ++nextId
        val account = Account(
            id, username, r.text("nickname").ifEmpty { username }, password, "INV$id",
            BigDecimal(seed.settings.signupCoins).setScale(2)
        )
        accounts += account
        if (inviter != null) credit(inviter, BigDecimal(seed.settings.inviteRewardCoins), "invite", "邀请 $username 注册")
        return mapOf("user" to userJson(account))
    }

    private fun login(r: Request): Any {
        val account = accounts.firstOrNull { it.username == r.text("username") }
        if (account == null || account.password != r.params["password"]) throw Refusal("用户名或密码错误")
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return mapOf("token" to token, "user" to userJson(account))
    }

    private fun wallet(me: Account) = mapOf(
        "coin_balance" to me.balance.toInt(),
        "coin_balance_decimal" to decimal(me.balance),
        "logs" to coinLogs.filter { it.userId == me.id }.reversed()
    )

    private fun visibleCharacters(me: Account?) =
        characters.filter { it.ownerId == 0 || it.isPublic || it.ownerId == me?.id }

    private fun createCharacter(me: Account, r: Request): Any {
        if (r.text("name").isEmpty() || r.text("persona").isEmpty()) throw Refusal("角色名称和人设不能为空")
        val character = CharacterRecord(
            ++nextId, r.text("name"), r.text("gender"), r.text("type"), r.text("intro"), r.text("persona"),
            r.text("opening_line"), r.text("tags"), r.int("is_public") == 1, me.id
        )
        characters += character
        return mapOf("character" to character)
    }

    private fun createOrder(me: Account, r: Request): Any {
        val productId = r.int("product_id")
        val amount = when (r.text("order_type")) {
            "member" -> seed.memberPlans.firstOrNull { it.id == productId }?.price
            "coins" -> seed.coinProducts.firstOrNull { it.id == productId }?.price
            else -> null
        } ?: throw Refusal("商品不存在")
        val id = ++nextId
        val order = OrderRecord(id, "ORD$id", me.id, r.text("order_type"), productId, amount, "pending", now())
        orders += order
        return mapOf("order" to order)
    }

    private fun payOrder(me: Account, r: Request): Any {
        val order = orders.firstOrNull { it.id == r.int("order_id") && it.userId == me.id } ?: throw Refusal("订单不存在")
        if (order.status == "paid") throw Refusal("订单已支付")
        if (!paymentsSucceed) throw Refusal("支付未完成：支付平台未确认付款")
        order.status = "paid"
        if (order.orderType == "coins") {
            val product = seed.coinProducts.first { it.id == order.productId }
            credit(me, BigDecimal(product.coins + product.bonusCoins), "recharge", product.name)
        } else {
            val plan = seed.memberPlans.first { it.id == order.productId }
            val from = me.memberExpireAt?.takeIf { it.isAfter(LocalDate.now()) } ?: LocalDate.now()
            me.memberExpireAt = from.plusDays(plan.days.toLong())
            me.dailyFreeLimit = plan.dailyFreeLimit
        }
        return mapOf("order" to order, "user" to userJson(me))
    }

    private fun openSession(me: Account, r: Request): Any {
        val character = visibleCharacters(me).firstOrNull { it.id == r.int("character_id") } ?: throw Refusal("角色不存在")
        val session = sessions.firstOrNull { it.userId == me.id && it.character.id == character.id }
            ?: Session(++nextId, me.id, character, now()).also { sessions += it }
        return mapOf("session_id" to session.id, "session" to sessionJson(session))
    }

    private fun session(me: Account, r: Request): Session =
        sessions.firstOrNull { it.id == r.int("session_id") && it.userId == me.id } ?: throw Refusal("会话不存在")

    private fun sendMessage(me: Account, r: Request): Any {
        val session = session(me, r)
        val content = r.text("content")
        if (content.isEmpty()) throw Refusal("消息内容不能为空")
        val charge = charge(me)
        add(session, "user", content)
        val reply = "${session.character.name}：你说“$content”，我记在心里了。" +
            "这是我们聊到的第 ${session.messages.size} 句，${session.character.intro.ifEmpty { "我一直在" }}。"
        add(session, "assistant", reply)
        return mapOf(
            "reply" to reply,
            "charge" to charge,
            "wallet" to mapOf("coins" to me.balance.toInt(), "coins_decimal" to decimal(me.balance))
        )
    }

    /** A member's replies are free up to the plan's daily limit; anyone else pays the reply cost. */
    private fun charge(me: Account): Map<String, Any> {
        val today = LocalDate.now()
        if (me.memberExpireAt?.isBefore(today) == false) {
            if (me.freeRepliesDay != today) {
                me.freeRepliesDay = today
                me.freeRepliesUsed = 0
            }
            if (me.freeRepliesUsed < me.dailyFreeLimit) {
                me.freeRepliesUsed++
                return mapOf("allowed" to true, "source" to "member_free", "coins" to 0, "coins_decimal" to "0.00")
            }
        }
        val cost = BigDecimal(seed.settings.defaultCoinCostDecimal)
        if (me.balance < cost) throw Refusal("金币不足，每次回复需要 ${decimal(cost)} 金币，请先充值")
        credit(me, cost.negate(), "chat_reply", "聊天回复")
        return mapOf(
            "allowed" to true, "source" to "coins", "coins" to cost.toInt(), "coins_decimal" to decimal(cost),
            "wallet_after" to me.balance.toInt(), "wallet_after_decimal" to decimal(me.balance)
        )
    }

    private fun sendImage(me: Account, r: Request): Any {
        val session = session(me, r)
        val imageName = r.text("image_name")
        if (imageName.isEmpty()) throw Refusal("图片名称不能为空")
        val imageMessage = add(session, "user", "[图片] $imageName")
        val reply = "${session.character.name}看了你发来的「$imageName」，想听你讲讲它背后的故事。"
        return mapOf("reply" to reply, "image_message" to imageMessage, "reply_message" to add(session, "assistant", reply))
    }

    private fun rewind(me: Account, r: Request): Any {
        val session = session(me, r)
        val lastUser = session.messages.indexOfLast { it.role == "user" }
        val removed = if (lastUser < 0) 0 else session.messages.size - lastUser
        repeat(removed) { session.messages.removeAt(session.messages.size - 1) }
        return mapOf("removed_count" to removed, "messages" to session.messages)
    }

    private fun roleplay(me: Account, r: Request): Any {
        val session = session(me, r)
        val theme = r.text("theme").ifEmpty { session.character.intro }
        val content = "【入戏指令】主题：$theme。${session.character.name}将完全进入这个情境，" +
            "以“${session.character.persona.take(20)}”的身份，从第 ${session.messages.size + 1} 句开始与你演绎。"
        return mapOf("content" to content, "message" to add(session, "assistant", content))
    }

    private fun novel(me: Account, r: Request): Any {
        val session = session(me, r)
        if (session.messages.isEmpty()) throw Refusal("还没有聊天内容，无法转换成小说")
        val name = session.character.name
        val content = "《与${name}的对话》\n" + session.messages.joinToString("\n") {
            if (it.role == "user") "你轻声说：“${it.content}”" else "${name}回应道：“${it.content}”"
        }
        return mapOf("content" to content, "message" to add(session, "assistant", content))
    }

    private fun generateProfile(me: Account, r: Request): Any {
        val type = r.text("preferred_type").ifEmpty { "girlfriend" }
        val notes = r.text("notes")
        val role = if (type == "boyfriend") "男友" else "女友"
        val name = (notes.take(4).ifEmpty { me.nickname.take(4) }) + "的$role"
        return mapOf(
            "profile" to mapOf(
                "name" to name,
                "intro" to "为${me.nickname}定制的虚拟$role" + if (notes.isEmpty()) "" else "：$notes",
                "persona" to "你是$name，${if (notes.isEmpty()) "性格温和" else notes}，说话真诚，记得和${me.nickname}聊过的事。",
                "opening_line" to "${me.nickname}，我是$name，终于见到你了。",
                "tags" to listOf("定制", role, notes.take(6)).filter { it.isNotEmpty() }.joinToString(","),
                "type" to type
            )
        )
    }

    private fun add(session: Session, role: String, content: String): Message {
        val message = Message(++nextId, session.id, session.userId, session.character.id, role, content, now())
        session.messages += message
        session.updatedAt = message.createdAt
        return message
    }

    private fun credit(account: Account, amount: BigDecimal, source: String, remark: String) {
        account.balance += amount
        coinLogs += CoinLogRecord(
            ++nextId, account.id, if (amount.signum() < 0) "expense" else "income", decimal(amount),
            decimal(account.balance), source, remark, now()
        )
    }

    private fun userJson(a: Account) = mapOf(
        "id" to a.id, "username" to a.username, "nickname" to a.nickname, "coins" to a.balance.toInt(),
        "coins_decimal" to decimal(a.balance), "member_expire_at" to a.memberExpireAt?.toString(),
        "status" to 1, "invite_code" to a.inviteCode
    )

    private fun productJson(p: Product): JsonObject =
        gson.toJsonTree(p).asJsonObject.apply { addProperty("total_coins", p.coins + p.bonusCoins) }

    private fun sessionJson(s: Session) = mapOf(
        "id" to s.id, "user_id" to s.userId, "character_id" to s.character.id, "title" to s.character.name,
        "last_message" to s.messages.lastOrNull()?.content, "message_count" to s.messages.size,
        "created_at" to s.createdAt, "updated_at" to s.updatedAt
    )

    private fun decimal(value: BigDecimal): String = value.setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    private fun parseForm(text: String?): Map<String, String> =
        text.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val parts = pair.split("=", limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }
}

fun main(args: Array<String>) {
    val stub = BackendStub(port = args.firstOrNull()?.toInt() ?: 8080)
    println("Backend stand-in at ${stub.baseUrl} (set -Dmeldavik.api.baseUrl to it)")
}
