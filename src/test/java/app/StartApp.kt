package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import app.utils.AppConstants
import app.live.chat.ChatSocketManager
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B test -Dtest=StartApp [-Dbackend=<folder>] [-Dactivity=<class>]
 * [-Dextras=key=value,key:int=5,key:long=5,key:bool=true] (a comma inside a value as \,) [-Duser=<id>]
 * [-Drole=tutor|student|parent|guest] [-Dpeer=student|tutor] [-Dtype=view_id=text,view_id=text] [-Dclick=view_id,view_id]`.
 * Starts the backend stand-in with the answers of the folder, logs the user in (with the role) when one is named,
 * or starts a guest session, launches the launcher activity (or the one named, with the extras given), types
 * the texts and clicks the views of these ids in turn (in a shown dialog first; a name that is no id taps the shown text;
 * `long:x` long-presses x; `id=text` types into a field shown by then), as a user would; then prints
 * the texts on screen, the latest toast, the activities started, the downloads queued, the requests and socket events received,
 * and saves target/screen.png. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = startBackend()
        val liveSockets = livesocket.LiveSocketStandIn().also { it.start() }
        app.network.config.ServerUrls.environment.getEnv().configList.first { it.key == "liveSocketUrl" }.value =
            "http://127.0.0.1:${liveSockets.port}"
        // An empty -Dbackend counts as absent.
        System.getProperty("backend").orEmpty().ifEmpty { null }?.let { folder ->
            backend.load(File(folder))
            // A logged-in user has the org settings that the login screen saved: the folder's answer to it, if any.
            File(folder, "GET+v2+org+settings+login.json").takeIf { System.getProperty("user").orEmpty().isNotEmpty() && it.exists() }
                ?.let { MainApplication.instance.getComponent().preferenceHelper.setOrgSettings(
                    com.google.gson.Gson().fromJson(it.readText(), app.data.model.splash.OrgSettingsResponse::class.java)) }
        }
        val role = System.getProperty("role").orEmpty()
        // The guest session comes before any login, so a -Duser given with it is still logged in.
        if (role == "guest") startGuestSession()
        System.getProperty("user").orEmpty().ifEmpty { null }
            ?.let { logIn(it.toInt(), AppConstants.ROLE_TYPE.values().firstOrNull { type -> type.name.equals(role, true) }) }
        // Without -Dactivity the onboarding login screen starts.
        val name = System.getProperty("activity").orEmpty().ifEmpty { "app.onboarding.login.OnboardingActivity" }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        entries("extras").forEach { putExtra(intent, it) }
        // the runtime permissions the app asks for are allowed, as a user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*rebus.permissionutils.PermissionEnum.values().map { it.manifestPermission }.toTypedArray())
        // setup() takes the activity through to resumed and visible.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Lets the first requests return before anything is typed or clicked.
        settle()
        // Joins after launch so the sessionId extra is known; gives null without -Dpeer.
        val peer = joinPeer(intent.getStringExtra("sessionId"), liveSockets)
        entries("type").forEach { typeInto(activity, it) }
        // Clicks run in order, each followed by settle(), so the next one sees the screen the
        // previous one led to.
        System.getProperty("click").orEmpty().split(',').filter { it.isNotBlank() }.forEach { id ->
            when {
                id.startsWith("long:") -> find(activity, id.removePrefix("long:")).performLongClick()
                // An id=text entry here types into a field, which can be one that an earlier click
                // brought up.
                id.contains('=') -> typeInto(activity, id)
                else -> find(activity, id).performClick()
            }
            settle()
        }
        // The tutor peer approves only after all clicks, so the screen's raise-hand click has
        // already happened.
        if (System.getProperty("peer") == "tutor") peer?.approveHand(ChatSocketManager.getInstance().getLocalConnectionId())
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame, for layouts that data changed
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        printTexts(root)
        // At least 1x1, since createBitmap throws on a zero size, as a window that was never laid
        // out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
        shownDialog()?.let { println("== dialog"); printTexts(it) }
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: $it") }
        // nextStartedActivity removes each entry it returns and gives null when none remain, which
        // ends the sequence.
        generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started ->
            val extras = started.extras?.let { e -> e.keySet().joinToString { "$it=${e.get(it)}" } }.orEmpty()
            println("== started: ${started.component?.className ?: started.action} ${started.dataString.orEmpty()} $extras")
        }
        MainApplication.instance.getComponent().dataManager.getAllDownloadedContents().blockingFirst()
            .forEach { println("== download queued: ${it.id} ${it.title} ${it.contentUrl.orEmpty()}") }
        // The body is cloned so reading it leaves the recorded buffer intact.
        backend.requests.forEach { println("== backend received: ${it.method} ${it.path} ${it.body.clone().readUtf8()}") }
        // Copied to a list before printing.
        liveSockets.received.toList().forEach { println("== live socket received: ${it.first} ${it.second}") }
        backend.shutdown()
        liveSockets.stop()
    }

    /**
     * `-Dpeer=student|tutor`: another person joins the live session on a socket manager of its own: a student,
     * who raises a hand, or a tutor, who approves the screen's raised hand after the clicks.
     */
    private fun joinPeer(session: String?, liveSockets: livesocket.LiveSocketStandIn): ChatSocketManager? {
        val role = System.getProperty("peer").orEmpty().ifEmpty { return null }
        val tutor = role == "tutor"
        // Fixed ids: 1 for the tutor and 8 for the student. The join wait below matches on this
        // uid.
        val uid = if (tutor) 1 else 8
        return ChatSocketManager().apply {
            initSession(session.orEmpty(), uid, "1", tutor, if (tutor) 0 else 1, if (tutor) "Tutor" else "Ravi", "", "token-$uid")
            connect()
            idleUntil { liveSockets.received.any { it.first == "join_session" && it.second["uid"] == "$uid" } }
            if (!tutor) sendRaiseHand(getLocalConnectionId(), true)
            settle()
        }
    }

    /** Lets the screen's work (requests on real threads, posted UI updates) finish for a second. */
    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

    /** The `key=value` entries of a property, split at commas; a comma inside a value is written `\,`. */
    private fun entries(property: String) = System.getProperty(property).orEmpty().split(Regex("""(?<!\\),"""))
        .filter { it.contains('=') }.map { it.replace("\\,", ",") }

    /** `view_id=text`: sets that field's text, as typing does. */
    private fun typeInto(activity: Activity, entry: String) {
        (find(activity, entry.substringBefore('=')) as TextView).text = entry.substringAfter('=')
    }

    private fun shownDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /**
     * The view of this id in a shown dialog or bottom sheet, else on the screen; a name that is no id is a
     * shown text (a row, a checkbox, a dialog's button): its view, or the nearest one around it that is tapped.
     */
    private fun find(activity: Activity, id: String): View {
        // 0 when the name is no id of this app, which switches the search to matching by text.
        val res = activity.resources.getIdentifier(id, "id", activity.packageName)
        // A shown dialog is searched before the screen, so its view wins over one with the same id
        // behind it.
        return listOfNotNull(shownDialog(), activity.window.decorView).firstNotNullOfOrNull { root ->
            if (res != 0) root.findViewById(res) else withText(root, id)
        } ?: error("no view with id or text $id on the screen")
    }

    private fun withText(view: View, text: String): View? {
        // Hidden views and their children never match.
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) {
            val tappable = { v: View -> v.hasOnClickListeners() || v.isLongClickable || v is android.widget.Checkable }
            var tapped: View = view
            // Climbs to the nearest clickable, long-clickable or checkable ancestor, such as a row
            // around its label. If there is none, the text view itself is returned.
            while (!tappable(tapped) && tapped.parent is View) tapped = tapped.parent as View
            return if (tappable(tapped)) tapped else view
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { withText(group.getChildAt(it), text) } }
    }

    /** `key=value` (a String), `key:int=5`, `key:long=5` or `key:bool=true`. */
    private fun putExtra(intent: Intent, extra: String) {
        val key = extra.substringBefore('=')
        val value = extra.substringAfter('=')
        // An untyped key has no colon and is used whole. An unknown type such as key:x=1 puts the
        // String "1" under "key:x".
        when (key.substringAfter(':', "")) {
            "int" -> intent.putExtra(key.substringBefore(':'), value.toInt())
            "long" -> intent.putExtra(key.substringBefore(':'), value.toLong())
            "bool" -> intent.putExtra(key.substringBefore(':'), value.toBoolean())
            else -> intent.putExtra(key, value)
        }
    }

    private fun printTexts(view: View) {
        // Stops at hidden views, so texts inside them are not printed.
        if (view.visibility != View.VISIBLE || !view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
