package com.meldavik.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.remote.RetrofitClient
import com.meldavik.stub.BackendStub
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger

/** One backend stand-in per test JVM; RetrofitClient is pointed at it before its first use. */
object TestBackend {
    val stub: BackendStub by lazy {
        BackendStub().also { System.setProperty(RetrofitClient.BASE_URL_PROPERTY, it.baseUrl) }
    }
    private val counter = AtomicInteger()

    fun uniqueName(prefix: String) = "$prefix${counter.incrementAndGet()}"
}

fun app() = RuntimeEnvironment.getApplication()

fun repository() = AppRepository(SessionManager(app()))

/** Registers a fresh account and logs it in through the app's repository, as the login screen does. */
fun signUpAndLogIn(prefix: String = "user"): String {
    TestBackend.stub
    val username = TestBackend.uniqueName(prefix)
    runBlocking {
        check(repository().register(username, "昵称$username", "secret", "") is AppResult.Success)
        check(repository().login(username, "secret") is AppResult.Success)
    }
    return username
}

/** Runs the main looper until the condition holds: coroutines come back from Dispatchers.IO on it. */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

/** Waits for a toast with this text. */
fun awaitToast(text: String) = idleUntil { latestToast() == text }

fun nextStarted(): Intent? = shadowOf(app()).nextStartedActivity

fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app(), type)): T =
    Robolectric.buildActivity(type, intent).setup().get()

/** Lays a list out as a screen would and gives the text of each row's text views. */
fun rows(list: RecyclerView): List<String> {
    list.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
    )
    list.layout(0, 0, 1080, 4000)
    return (0 until list.childCount).map { texts(list.getChildAt(it)) }
}

/** Taps the first row of a list whose text contains this text. */
fun clickRow(list: RecyclerView, text: String) {
    rows(list)
    (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
}

fun texts(view: View): String = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
    else -> ""
}

fun <T : View> Activity.view(id: Int): T = findViewById(id)!!

fun Activity.click(id: Int) {
    view<View>(id).performClick()
}

fun Activity.type(id: Int, text: String) = view<android.widget.EditText>(id).setText(text)

fun Activity.textOf(id: Int): String = view<TextView>(id).text.toString()
