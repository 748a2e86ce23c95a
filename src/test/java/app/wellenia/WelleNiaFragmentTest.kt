package app.wellenia

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.core.databinding.BannerCardBinding
import app.base.core.databinding.DescriptionCardBinding
import app.databinding.ItemCourseCarouselBinding
import app.data.model.wellenia.CardResponseModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.revampModels.YourScheduleCardsDataModel
import app.logIn
import app.startBackend
import app.utils.events.RefreshEvent
import app.wellenia.holder.BannerCardViewHolder
import app.wellenia.holder.CourseCarouselHolder
import app.wellenia.holder.DescriptionCardViewHolder
import backend.BackendStandIn
import co.bran.gcce.R
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WelleNiaFragmentTest {

    /**
     * Made fresh by setUp for each test; every helper below writes to it or reads from it.
     */
    private lateinit var backend: BackendStandIn
    /**
     * Set by open() or directly by a test; helpers that read the list fail if neither has run.
     */
    private lateinit var activity: HomeActivity

    /**
     * Builds one entry of the home response, with the card's query set to "q-" plus its key:
     * card("TEXT_LIST", "list1") gives query "q-list1" and cacheKey "list1", which the first test
     * then finds in that card's request body.
     */
    private fun card(type: String, key: String) = """{"type":{"name":"$type"},"query":"q-$key","cacheKey":"$key"}"""

    /**
     * Answers the home request with the given cards joined into one array; called with no
     * arguments, the home list is empty.
     */
    private fun answerCards(vararg cards: String) =
        backend.answer("POST", "cams/graph-api", """{"data":{"withAuth":{"cards":[${cards.joinToString(",")}]}}}""")

    /**
     * Answers only the data request whose cacheKey query parameter equals key, wrapping the given
     * JSON under "data".
     */
    private fun answerCard(key: String, data: String) =
        backend.answer("POST", "cams/graph-api", """{"data":$data}""", query = mapOf("cacheKey" to key))

    /**
     * Looked up on every read, so it follows whichever activity open() last built.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Collects text depth first, in child order; EditText and buttons extend TextView, so their
     * text is included, and views of any other kind add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view, depth first, whose text equals the given text exactly, or null;
     * tests use it to find controls such as Retry or Submit by their label.
     */
    private fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The !! throws while the row is not yet laid out, so every test waits with idleUntil before
     * calling this.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Counts the requests with no cacheKey, which are the home list loads; a schedule row's data
     * request also has none, so a count taken after such a request includes it.
     */
    private fun homeRequests() = backend.requests.count { it.requestUrl!!.queryParameter("cacheKey") == null }

    /** Waits as app.idleUntil does, letting the main looper's clock run, so the list lays its rows out. */
    private fun idleUntil(condition: () -> Boolean) = app.idleUntil {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        condition()
    }

    /**
     * Takes the first fragment in the activity's manager to be the home fragment; the cast throws
     * if it is not.
     */
    private val fragment get() = activity.supportFragmentManager.fragments.first() as WelleNiaFragment

    @Suppress("UNCHECKED_CAST")
    private val answers get() = BackendStandIn::class.java.getDeclaredField("answers").apply { isAccessible = true }
        .get(backend) as MutableList<Any>

    private fun open() {
        // setup() takes the activity through create, start and resume, so the cards begin loading
        // as soon as this returns; answers must be queued before it is called.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Before
    fun setUp() {
        backend = startBackend()
        // Runs after the backend starts; the first test expects this login to appear as "token-7"
        // in each card request.
        logIn(7)
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun cardsOfSeveralTypesLoadTheirDataFromTheBackend() {
        answerCards(card("TEXT_LIST", "list1"), card("SHARE", "share1"))
        answerCard("list1", """{"title":"Top picks","items":[{"heading":"Algebra basics"}]}""")
        answerCard("share1", """{"title":"Tell friends","emblem1":{"text":"Share now"},"emblem2":{"text":"Copy link"}}""")
        open()
        // Both checks are needed: the item count shows that the home answer arrived, and the texts
        // show that each card's own request came back.
        idleUntil { list.adapter?.itemCount == 2 && texts(list).containsAll(listOf("Algebra basics", "Share now")) }
        assertTrue(texts(row(0)).containsAll(listOf("Top picks", "Algebra basics")))
        assertTrue(texts(row(1)).containsAll(listOf("Tell friends", "Share now", "Copy link")))
        // readUtf8 consumes the recorded body, so the body is read once, here.
        val body = backend.requests.first { it.requestUrl!!.queryParameter("cacheKey") == "list1" }.body.readUtf8()
        assertTrue(body.contains("\"query\":\"q-list1\"") && body.contains("\"token\":\"token-7\""))
        // 2 matches the two cards listed in the home answer.
        assertEquals(2, app.MainApplication.instance.getComponent().dataManager.getCardCount())
    }

    @Test
    fun aFailedCardShowsItsErrorStateAndItsRetryLoadsIt() {
        answerCards(card("TEXT_LIST", "list1"))
        // Gives list1's data request a 500 with an empty body, matched by cacheKey in the same way
        // as answerCard.
        backend.answer("POST", "cams/graph-api", "{}", 500, mapOf("cacheKey" to "list1"))
        open()
        // Content and shimmer both gone means the row shows its error state, not the loading or
        // the loaded state.
        idleUntil { row(0).findViewById<View>(R.id.content).visibility == View.GONE &&
            row(0).findViewById<View>(R.id.shimmer_view_container).visibility == View.GONE }
        // The backend mends: its failing answer goes, a good one takes its place.
        (BackendStandIn::class.java.getDeclaredField("answers").apply { isAccessible = true }.get(backend) as MutableList<*>)
            .removeAt(1)
        // The failing answer sat at index 1 because the home answer was added first at index 0;
        // this good answer now meets list1's next request.
        answerCard("list1", """{"title":"Top picks","items":[{"heading":"Algebra basics"}]}""")
        // Retry is searched for in the whole window, not only in the list.
        idleUntil { viewWithText(activity.window.decorView, "Retry") != null }
        viewWithText(activity.window.decorView, "Retry")!!.performClick()
        idleUntil { texts(list).contains("Algebra basics") }
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.content).visibility)
    }

    @Test
    fun pullToRefreshReloadsTheListAndStopsTheSpinner() {
        answerCards(card("TEXT_LIST", "list1"))
        answerCard("list1", """{"title":"Top picks","items":[]}""")
        open()
        idleUntil { texts(list).contains("Top picks") }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Setting isRefreshing from code does not call the listener, so the test turns the spinner
        // on and then calls the private listener itself, as a swipe would.
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Two home requests means the first load plus the refresh, and the spinner must also be
        // off.
        idleUntil { homeRequests() == 2 && !swipe.isRefreshing }
        idleUntil { texts(list).contains("Top picks") }
    }

    @Test
    fun aCardTapOpensItsDeeplinksScreen() {
        answerCards(card("TEXT_LIST", "list1"))
        answerCard("list1", """{"title":"Top picks","items":[{"heading":"Algebra basics",
            "deeplink":{"screen":"SCREEN_STORE_LISTING","paramOne":"maths"}}]}""")
        open()
        idleUntil { texts(list).contains("Algebra basics") }
        // The row holds its own RecyclerView of items, and its first child is the "Algebra basics"
        // item that carries the deeplink.
        row(0).findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        // nextStartedActivity returns and removes the earliest intent the activity started.
        val started = shadowOf(activity).nextStartedActivity
        // The deeplink opens another HomeActivity, with the screen put in EXTRA_VIEW_TAG and
        // paramOne in PARAM_ONE.
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        assertEquals("SCREEN_STORE_LISTING", started.getStringExtra(HomeActivity.EXTRA_VIEW_TAG))
        assertEquals("maths", started.getStringExtra("PARAM_ONE"))
    }

    @Test
    fun aSubmittedFeedbackIsWrittenBackIntoItsCard() {
        answerCards(card("FEEDBACK_INPUT", "fb1"))
        answerCard("fb1", """{"heading":"How was the class?","deeplink":{"screen":"SCREEN_HOME"}}""")
        open()
        idleUntil { texts(list).contains("How was the class?") }
        row(0).findViewById<EditText>(R.id.edit_feedback_input).setText("Loved it")
        row(0).findViewById<View>(R.id.tv_submit_feedback).performClick()
        idleUntil { texts(list).contains("Submitted") }
        val adapter = list.adapter as WelleNiaAdapter
        // Still one item, so the submission changes the feedback card in place instead of adding a
        // row.
        assertEquals(1, adapter.itemCount)
        val started: Intent = shadowOf(activity).nextStartedActivity
        // The typed text leaves in the started intent's VARIABLES extra, as JSON under the key
        // value.
        assertEquals("{\"value\":\"Loved it\"}", started.getStringExtra("VARIABLES"))
        // The input is locked once the feedback has been submitted.
        assertFalse(row(0).findViewById<EditText>(R.id.edit_feedback_input).isEnabled)
    }

    @Test
    fun theCategoryCtaOpensTheSheetsAndEachSubmittedSubCategoryIsSentAndReloadsTheList() {
        answerCards(card("CAROUSEL_CATEGORIES_CARD", "cat1"))
        // The cta's deeplink carries the category tree: Maths with one sub category, Algebra (id
        // 4, parent 9). Maths' own paramOne names the PUT endpoint that is answered next.
        answerCard("cat1", """{"heading":"Categories","cta":{"text":"Edit","deeplink":{"screen":"SCREEN_STORE",
            "variables":{"categories":[{"name":"Maths","deeplink":{"paramOne":"v2/users/categories",
            "variables":{"subCategories":[{"id":4,"parentId":9,"name":"Algebra"}]}}}]}}}}""")
        backend.answer("PUT", "v2/users/categories", "{}")
        open()
        repeat(2) { n -> // a second choice on the same screen is sent too
            idleUntil { texts(list).contains("Edit") }
            // ll_emblem is the tappable cta, which opens CategoriesBottomSheet in the fragment's
            // child manager.
            row(0).findViewById<View>(R.id.ll_emblem).performClick()
            val sheets = activity.supportFragmentManager.fragments.first().childFragmentManager
            idleUntil { sheets.findFragmentByTag("CategoriesBottomSheet")?.view != null }
            // Tapping Maths opens the sub category sheet in that same child manager.
            viewWithText(sheets.findFragmentByTag("CategoriesBottomSheet")!!.requireView(), "Maths")!!.performClick()
            idleUntil { sheets.findFragmentByTag("SubCategoriesBottomSheet")?.view != null }
            val subSheet = sheets.findFragmentByTag("SubCategoriesBottomSheet")!!.requireView()
            viewWithText(subSheet, "Algebra")!!.performClick()
            viewWithText(subSheet, "Submit")!!.performClick()
            // On pass n, the home POSTs reach n + 2, the first load plus one reload per submit, so
            // 2 after the first pass and 3 after the second; the PUTs reach n + 1.
            idleUntil { backend.requests.count { it.method == "POST" && it.requestUrl!!.queryParameter("cacheKey") == null } == n + 2 }
            assertEquals(n + 1, backend.requests.count { it.method == "PUT" })
        }
        // The first PUT must carry the chosen sub category's id and parentId.
        val body = backend.requests.first { it.method == "PUT" }.body.readUtf8()
        assertTrue(body, body.contains("\"id\":4") && body.contains("\"parentId\":9"))
    }

    @Test
    fun withShowSearchTheSearchBarShowsAndItsTapOpensTheStoreListing() {
        // An empty home list is enough, since only the search bar is checked.
        answerCards()
        // EXTRA_SHOW_SEARCH set to 1 shows the search bar, and the tab category id "9" is expected
        // back as PARAM_TWO of the listing screen.
        activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app.MainApplication.instance, HomeActivity::class.java)
            .putExtra(HomeActivity.EXTRA_SHOW_SEARCH, 1).putExtra(HomeActivity.EXTRA_TAB_CATEGORY_ID, "9")).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchView).visibility)
        activity.findViewById<View>(R.id.searchOverlayButton).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("SCREEN_STORE_LISTING", started.getStringExtra(HomeActivity.EXTRA_VIEW_TAG))
        assertEquals("9", started.getStringExtra("PARAM_TWO"))
    }

    @Test
    fun aCardShowsTheImageItsUrlServesAndAFailedUrlKeepsThePlaceholder() {
        // The path is relative to the working directory, and mkdirs leaves an existing folder as
        // it is.
        val folder = File("target/images").apply { mkdirs() }
        // The copy's name matches the method and path of dl1's image request; dl2's image path has
        // no file in the folder.
        File("examples/home/GET+img+maths.png").copyTo(File(folder, "GET+img+maths.png"), overwrite = true)
        backend.load(folder)
        answerCards(card("MY_DOWNLOADS", "dl1"), card("MY_DOWNLOADS", "dl2"))
        answerCard("dl1", """{"title":"Downloads","imageUrl":"{{backend}}/img/maths.png"}""")
        answerCard("dl2", """{"title":"Offline","imageUrl":"{{backend}}/img/none.png"}""")
        open()
        // Waiting for a BitmapDrawable skips past the placeholder the row shows first.
        idleUntil { list.adapter?.itemCount == 2 && row(0).findViewById<ImageView>(R.id.image).drawable is BitmapDrawable }
        val bitmap = (row(0).findViewById<ImageView>(R.id.image).drawable as BitmapDrawable).bitmap
        // The test expects the example image to decode at 48 by 48.
        assertEquals(48 to 48, bitmap.width to bitmap.height)
        // Waits until the second row has asked for its image, so its drawable is read after that
        // attempt.
        idleUntil { backend.requests.any { it.path == "/img/none.png" } }
        val placeholder = row(1).findViewById<ImageView>(R.id.image).drawable
        // A drawable that is present but is not a bitmap is the placeholder, which stays in place.
        assertTrue(placeholder != null && placeholder !is BitmapDrawable)
    }

    @Test
    fun noRequestBodyIsPrinted() {
        answerCards(card("TEXT_LIST", "list1"))
        answerCard("list1", """{"title":"Top picks","items":[]}""")
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Autoflush makes every printed line reach the buffer before it is checked.
        System.setOut(PrintStream(out, true))
        try {
            open()
            idleUntil { texts(list).contains("Top picks") }
        } finally {
            // Restored in finally, so a failed wait does not leave later output going into the
            // buffer.
            System.setOut(stdout)
        }
        // q-list1 is the card's query and appears in its request body; the captured output doubles
        // as the failure message.
        assertFalse(out.toString(), out.toString().contains("q-list1"))
    }

    @Test
    fun addedCardsAreReportedAtTheEndOfTheList() {
        answerCards()
        open()
        // A separate adapter over an empty list that is never attached to the view; only the
        // activity and the fragment come from the opened screen.
        val adapter = WelleNiaAdapter(activity, ArrayList(), null, fragment)
        val inserted = ArrayList<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Records each inserted range as a pair of start and count.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted.add(positionStart to itemCount) }
        })
        adapter.addCards(arrayListOf(WelleNiaModel()))
        adapter.addCards(arrayListOf(WelleNiaModel(), WelleNiaModel()))
        // New cards are appended: the first call inserts 1 at position 0, and the second inserts 2
        // at position 1, right after it.
        assertEquals(listOf(0 to 1, 1 to 2), inserted)
    }

    @Test
    fun aRowBoundAgainShowsOnlyItsNewCard() {
        answerCards()
        open()
        val inflater = LayoutInflater.from(activity)
        fun cardOf(json: String) = Gson().fromJson(json, CardResponseModel::class.java)
        // full sets every optional part, namely cta, deeplink, emblem icon and tags, while bare
        // has only a heading.
        val full = cardOf("""{"heading":"Old","cta":{"text":"Buy","deeplink":{"screen":"SCREEN_STORE"}},
            "deeplink":{"screen":"SCREEN_STORE"},"emblem1":{"icon":"http://127.0.0.1:1/i.png"},"tagsArray":["Maths"]}""")
        val bare = cardOf("""{"heading":"New"}""")

        // Binding bare after full must clear what full set, so the cta hides and the banner loses
        // its click listener.
        val banner = BannerCardViewHolder(BannerCardBinding.inflate(inflater, null, false), fragment).apply { bind(full); bind(bare) }
        assertEquals(View.GONE, banner.binding.tvCta.visibility)
        assertFalse(banner.binding.ivBanner.hasOnClickListeners())

        val description = DescriptionCardBinding.inflate(inflater, null, false)
        val descriptionHolder = DescriptionCardViewHolder(description).apply { bind(full) }
        // Visible after full, which shows that the bare bind below is what hides it.
        assertEquals(View.VISIBLE, description.ivEmblem.visibility)
        descriptionHolder.bind(bare)
        assertEquals(View.GONE, description.ivEmblem.visibility)
        assertEquals(View.GONE, description.tvCta.visibility)
        assertFalse(description.ivImage.hasOnClickListeners())

        // This holder binds through bindCard, and its tags list hides once the card has no tags.
        val course = CourseCarouselHolder(ItemCourseCarouselBinding.inflate(inflater, null, false), fragment).apply { bindCard(full); bindCard(bare) }
        assertEquals(View.GONE, course.binding.rvTags.visibility)
    }

    @Test
    fun aShareCardWhoseEmblemColourIsMalformedIsShown() {
        answerCards(card("SHARE_APP_NEW", "app1"))
        // "blue-ish" is not a colour string, yet the card must still show its share text.
        answerCard("app1", """{"heading":"Invite friends","emblem1":{"text":"Invite","bgColor":"blue-ish"}}""")
        open()
        idleUntil { texts(list).contains("Invite") }
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.tv_share).visibility)
    }

    @Test
    fun feedbackCanBeSubmittedAfterADeletionAndARowBoundAgainStartsBlank() {
        // Two feedback cards, so that the second card can later be bound into the first row.
        answerCards(card("FEEDBACK_INPUT", "fb1"), card("FEEDBACK_INPUT", "fb2"))
        answerCard("fb1", """{"heading":"How was the class?"}""")
        answerCard("fb2", """{"heading":"How was the test?"}""")
        open()
        idleUntil { texts(list).containsAll(listOf("How was the class?", "How was the test?")) }
        val input = row(0).findViewById<EditText>(R.id.edit_feedback_input)
        input.setText("Loved it")
        // Deletes the last character, leaving "Loved i"; the submit button must stay visible after
        // an edit that shortens the text.
        input.text.delete(input.length() - 1, input.length())
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.tv_submit_feedback).visibility)
        row(0).findViewById<View>(R.id.tv_submit_feedback).performClick()
        idleUntil { texts(row(0)).contains("Submitted") }
        (list.adapter as WelleNiaAdapter).onBindViewHolder(list.findViewHolderForAdapterPosition(0) as DynamicCardViewHolder, 1)
        // Position 1's card was just bound into row 0's holder, as recycling would do, so the row
        // must start with an empty input and the Submit label back.
        assertEquals("", row(0).findViewById<EditText>(R.id.edit_feedback_input).text.toString())
        assertEquals("Submit", row(0).findViewById<TextView>(R.id.tv_submit_feedback).text.toString())
    }

    @Test
    fun aViewMadeAgainRefetchesOncePerBusEvent() {
        answerCards(card("TEXT_LIST", "list1"))
        answerCard("list1", """{"title":"Top picks","items":[]}""")
        open()
        idleUntil { texts(list).contains("Top picks") }
        // Holds one instance, so that the same fragment is detached and reattached, which tears
        // down and remakes its view.
        val cards = fragment
        activity.supportFragmentManager.beginTransaction().detach(cards).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(cards).commitNow()
        val before = homeRequests()
        // Sends a single RefreshEvent on the app's bus.
        app.MainApplication.instance.rxBus.send(RefreshEvent())
        idleUntil { homeRequests() > before }
        // The pause and the extra idle give any further request time to arrive; the count must
        // rise by exactly one.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(before + 1, homeRequests())
    }

    @Test
    fun theCategoryLoaderHidesWhenTheReloadedListHasNoCommonCard() {
        answerCards(card("TEXT_LIST", "list1"))
        answerCard("list1", """{"title":"Top picks","items":[]}""")
        // setNewLoader(1) turns on the category loader that this test checks.
        app.MainApplication.instance.getComponent().preferenceHelper.setNewLoader(1)
        open()
        idleUntil { texts(list).contains("Top picks") }
        // The loader must show at once, before any request comes back.
        fragment.refreshCardsWithEvent()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_show_loading).visibility)
        idleUntil { homeRequests() == 2 && texts(list).contains("Top picks") }
        // Hidden again once the reload has finished.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_show_loading).visibility)
    }

    @Test
    fun aFailedScheduleRowsRetryLoadsThatRow() {
        answerCards(card("MYSCHEDULE_CARD", "sch1"))
        // The schedule card embeds one row with query q-row and its data already filled in, with
        // the title Old.
        answerCard("sch1", """{"heading":"My schedule","yourScheduleCards":[{"cardQuery":"q-row","cardData":{"data":{"title":"Old"}}}]}""")
        open()
        idleUntil { texts(list).contains("Old") }
        answers.removeAt(0) // the schedule row's request has no cacheKey, as the home request
        // A 500 for any POST without a cacheKey, which the row's reload meets.
        backend.answer("POST", "cams/graph-api", "{}", 500)
        // Reloads row 0 of the schedule directly, with the same query.
        fragment.loadScheduleCardData(0, YourScheduleCardsDataModel().apply { cardQuery = "q-row" })
        idleUntil { viewWithText(activity.window.decorView, "Retry") != null }
        // After the earlier removal, sch1's answer sits at index 0 and the 500 at index 1, so this
        // drops the 500.
        answers.removeAt(1)
        backend.answer("POST", "cams/graph-api", """{"data":{"title":"Maths class"}}""")
        viewWithText(activity.window.decorView, "Retry")!!.performClick()
        idleUntil { texts(list).contains("Maths class") }
    }
}
