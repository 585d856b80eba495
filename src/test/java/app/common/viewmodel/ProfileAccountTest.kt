/*
 * Checks the profile and account flows: reading, editing and deactivating a driver's account
 * through ProfessionalViewModel, and the profile tab, profile screen, ID card, vehicles, document
 * upload, e-mail check and language screens started from HomePageActivity. Every test runs against
 * a BackendStandIn started per instance, and waits by idling Robolectric's main looper with
 * deadline-bounded polls. The view helpers walk view trees, lay RecyclerView rows out at a fixed
 * size and tap the clicked views. next() takes the activity that the app started last and builds
 * it with that Intent, recording the Intent in started. Results between screens are handed back by
 * hand with receiveResult, so the tests set up screen chains in a fixed order.
 */
package app.common.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.typetokens.RouteRequester
import app.chart.Resource
import app.chart.ResourceStatus
import app.data.service.DatePickerFragment
import app.data.service.LoadingDialog
import app.data.service.MapAppChooserFragment
import app.injection.AppComponent
import app.modules.AppModule
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationImageUploadModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.UserImageUIModel
import app.registration.models.RegistrationSetUpUIModel
import app.ride2.ProfileFragment
import backend.BackendStandIn
import backend.more
import backend.riderRates
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.model.ProfileUIModel
import com.theartofdev.edmodo.cropper.CropImageActivity
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import session.SessionPreferences
import java.io.File
import java.time.Duration

/** Profile & account: view, edit and close the account, through the app's view model and the backend stand-in, and from the home page's profile tab on the screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountTest {

    /**
     * start() returns the backend's base URL, which post() and the URL assertions build on.
     */
    private val backend = BackendStandIn()
    private val url = backend.start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    /**
     * Observes the LiveData forever and polls until a value other than LOADING arrives or ten
     * seconds pass, then removes the observer. On timeout it returns whatever was last seen, which
     * may still be LOADING. It throws a NullPointerException if nothing was emitted at all.
     */
    private fun <T> awaitResource(live: LiveData<Resource<T>>): Resource<T> {
        var value: Resource<T>? = null
        val observer = Observer<Resource<T>> { value = it }
        live.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while ((value == null || value!!.status == ResourceStatus.LOADING) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        live.removeObserver(observer)
        return value!!
    }

    @Test
    fun driverSeesAndEditsTheProfileAndClosesTheAccountOnlyWithItsOwnPhone() {
        // The driver record is placed in the backend's token map under the token that the session
        // is given below, skipping login.
        val driver = BackendStandIn.Driver("d2", "+1", "5550123")
        driver.profile.addProperty("firstName", "Ana")
        backend.tokens["tok-2"] = driver
        // The device is online (Robolectric's network has no internet capability of its own).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Builds the dependency graph straight from AppComponent, rather than through Screens, and
        // then sets the session token by hand.
        val repo = AppComponent.createDependencies(AppComponent(AppModule(), RuntimeEnvironment.getApplication() as BaseApp))
        repo.sessionPref.setToken("tok-2")
        val vm = ProfessionalViewModel(repo, RouteRequester(repo.apiService, repo.zervXApiService, repo.sessionPref,
            repo.application, repo.appDB, repo.appExecutors, repo.connectionDetector, repo.errorMessageGet))

        assertEquals("Ana", awaitResource(vm.fetchProfessionalDetails()).data!!.firstName)
        // The profile screen opens with its rows: header, ride stats, two titles, reviews and four menu entries.
        assertEquals(9, Robolectric.buildActivity(ProfileActivity::class.java).setup().get().adapter!!.itemCount)

        // The edit screen's multipart form; the saved profile is kept in the session.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("avatar", "https://example.com/a.png").addFormDataPart("email", "ana@example.com").build()
        // Sends the edit screen's multipart form. On SUCCESS, the profile saved in the session
        // carries the submitted e-mail and avatar.
        assertEquals(ResourceStatus.SUCCESS, awaitResource(vm.updateProfile(form)).status)
        assertEquals("ana@example.com", repo.sessionPref.getDriverProfile().email)
        assertEquals("https://example.com/a.png", repo.sessionPref.getDriverProfile().avatar)

        // A phone number that isn't the account's own is refused, and the backend leaves the
        // account ACTIVE. Only the matching phone turns it INACTIVE.
        assertEquals(ResourceStatus.ERROR, awaitResource(vm.deactivateAccount("5550999", "+1", "moving")).status)
        assertEquals("ACTIVE", driver.accountStatus)
        assertEquals(ResourceStatus.SUCCESS, awaitResource(vm.deactivateAccount("5550123", "+1", "moving")).status)
        assertEquals("INACTIVE", driver.accountStatus)
    }

    /**
     * Runs at least once, and on each pass it moves the main looper's clock on by 100 ms so that
     * delayed posts also run. It gives up after ten seconds without failing, leaving the caller's
     * assertion to fail instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } while (!done() && System.currentTimeMillis() < deadline)
    }

    /** The Intent of the screen [next] opened last. */
    private var started: Intent? = null

    /** The next screen the app started (permission requests skipped), opened. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(): T {
        var intent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
        started = intent
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Pre-order walk over the view and all its descendants, with the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    /**
     * Returns the first RecyclerView in pre-order, which is the outermost one.
     */
    private fun View.list(): RecyclerView = all().filterIsInstance<RecyclerView>().first()
    /** Taps the innermost clickable view, or the innermost one that shows [text]. */
    private fun View.tap(text: String? = null) =
        all().last { it.hasOnClickListeners() && (text == null || it.all().any { t -> (t as? TextView)?.text == text }) }.performClick()

    /** Row [i] of the list, scrolled to and laid out. */
    private fun RecyclerView.row(i: Int): View {
        scrollToPosition(i)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Sends a raw POST with the token as Authorization and closes the response without reading it.
     */
    private fun post(token: String, path: String, json: String) =
        OkHttpClient().newCall(Request.Builder().url(url + path).header("Authorization", token).post(json.toRequestBody()).build()).execute().close()

    @Test
    fun theLogoutSheetClosesWhenTheProfileScreenIsRecreated() {
        Screens().logIn("5550125")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val rows = profile.get().binding.listView
        // Waits for all nine rows before tapping, so that row 8 exists.
        idleUntil { rows.adapter!!.itemCount == 9 }
        rows.row(8).tap()   // Logout, the last row
        idleUntil { profile.get().supportFragmentManager.fragments.any { it is LoadingDialog } }
        // The loading dialog is the screen's only fragment at this point.
        assertTrue(profile.get().supportFragmentManager.fragments.single() is LoadingDialog)
        // Rotated, the screen comes back without the sheet (its logout action is not kept).
        profile.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), profile.get().supportFragmentManager.fragments.filterIsInstance<LoadingDialog>())
    }

    @Test
    fun theMapAppSheetClosesWhenTheHomePageIsRecreated() {
        val screens = Screens()
        // The registration is completed and the profile fetched before the home page is built.
        completeRegistration(url, screens.logIn("5550126"))
        screens.viewModel(ProfessionalViewModel::class.java).fetchProfessionalDetails().settled()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        home.get().findViewById<View>(R.id.home_tab_profile)!!.performClick()
        idleUntil { home.get().findContainerFragment() is ProfileFragment }
        val tab = home.get().findContainerFragment() as ProfileFragment
        // The row is found by the SELECT_MAP item's index in profileItems, not by a fixed
        // position.
        tab.requireView().list().row(tab.profileItems.indexOfFirst { (it as? ProfileUIModel.ProfileItemModel)?.id == "SELECT_MAP" }).tap()
        idleUntil { home.get().supportFragmentManager.fragments.any { it is MapAppChooserFragment } }
        assertTrue(home.get().supportFragmentManager.fragments.any { it is MapAppChooserFragment })
        // Rotated, the home page comes back without the sheet (its pick callback is not kept).
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), home.get().supportFragmentManager.fragments.filterIsInstance<MapAppChooserFragment>())
    }

    @Test
    fun fromTheHomePageTheDriverSeesFiguresIdCardAndVehiclesEditsTheCountryVerifiesTheEmailAndChangesLanguage() {
        val screens = Screens()
        val token = screens.logIn("5550124")
        completeRegistration(url, token)
        // Three offers reach the driver: one goes unanswered, two run to their end and their riders give 4 and 5 stars.
        post(token, "api/professional/updateOnlineStatus", """{"onlineStatus":true,"lat":12.97,"lng":77.59}""")
        backend.offerRide("A", 12.97, 77.59, "B", 12.99, 77.6, 9.0)
        for (stars in listOf(4, 5)) {
            val ride = backend.offerRide("C", 12.97, 77.59, "D", 12.99, 77.6, 9.0)
            // Each of the two accepted rides is walked through accept, arrived, started and ended,
            // in that order.
            for (step in listOf("accept", "arrived", "started", "ended")) post(token, "api/booking/professional/ride/$step", """{"bookingId":"$ride"}""")
            backend.riderRates(ride, stars)
        }
        post(token, "api/professional/updateOnlineStatus", """{"onlineStatus":false}""")
        // The JSON has no country, which leaves the address's country empty for the edit screen to
        // fill in later.
        post(token, "api/professional/updateProfile", """{"lastName":"Lee","email":"ann@example.com","gender":"MALE","dob":"05/20/1990","address":"1 Main St","city":"Springfield","state":"IL","zipcode":"62701","tin":"T-1"}""")
        screens.viewModel(ProfessionalViewModel::class.java).fetchProfessionalDetails().settled()
        SessionPreferences(app).sharedPrefs.edit().putBoolean("multi_lang_dropdown", true).commit()   // the config's multi-language flag
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        home.get().findViewById<View>(R.id.home_tab_profile)!!.performClick()
        idleUntil { home.get().findContainerFragment() is ProfileFragment }
        val tab = home.get().findContainerFragment() as ProfileFragment
        // Finds a tab row by its item id, and lays it out on every call.
        fun tabRow(id: String) = tab.requireView().list().row(tab.profileItems.indexOfFirst { (it as? ProfileUIModel.ProfileItemModel)?.id == id })

        // The profile page: accepted 2 of 3 offers, ended them, cancelled none; two ratings, 4.5 on average, star rows 5 to 1.
        tab.requireView().list().row(0).performClick()
        val profile = next<ProfileActivity>()
        // The three progress bars in the stats row are the accepted, ended and cancelled
        // percentages.
        fun bars() = profile.binding.listView.row(1).all().filterIsInstance<ProgressBar>().map { it.progress }
        idleUntil { bars() != listOf(0, 0, 0) }
        // Two of three offers accepted gives 2 × 100 / 3 = 66 with integer division, two of two
        // ended gives 100, and none cancelled gives 0.
        assertEquals(listOf(66, 100, 0), bars())
        val review = profile.binding.listView.row(3).all().filterIsInstance<TextView>().map { it.text.toString() }
        // Only texts holding a digit are kept: the star labels 5 to 1, the average (4 + 5) / 2 =
        // 4.5, and the count (2).
        assertEquals(listOf("5", "4", "3", "2", "1", "4.5", "(2)"), review.filter { it.isNotEmpty() && it.any(Char::isDigit) })
        // The ID card opens from the header and shows the QR code the stand-in serves.
        profile.binding.listView.row(0).findViewById<View>(R.id.click_layout_2)!!.performClick()
        val idCard = next<DriverProfileIDActivity>()
        idleUntil { (idCard.binding.secondary as ImageView).drawable != null }
        // The ID card's image URL must be on the backend's base URL, and the image must have
        // loaded.
        assertTrue(idCard.imageUrl.startsWith(url) && (idCard.binding.secondary as ImageView).drawable != null)
        // The back office's verified vehicle is listed as active.
        profile.binding.listView.row(6).performClick()
        val vehicles = next<Activity>()
        fun active() = vehicles.window.decorView.all().any { (it as? TextView)?.text == app.getString(R.string.vehicle_status_active) }
        idleUntil { active() }
        assertTrue(active())
        // Another vehicle: the add row, a service picked, then the new vehicle's form from its checklist; back on the page both are listed.
        vehicles.window.decorView.list().let { it.row(it.adapter!!.itemCount - 1) }.tap()
        // addIntent is kept so the vehicles screen can later receive the add flow's result.
        val adding = next<FragmentActivity>(); val addIntent = started!!
        fun roles() = adding.findViewById<View>(R.id.service_list_roles)!!.all().filter { it.id == R.id.service_name }
        idleUntil { roles().isNotEmpty() }
        (roles().first().parent as View).performClick()
        adding.findViewById<View>(R.id.service_list_action_button)!!.performClick()
        fun setup() = adding.supportFragmentManager.findFragmentById(R.id.frame_layout) as? SetupAccountFragment
        idleUntil { (setup()?.adapter?.itemCount ?: 0) > 0 }
        val checklist = setup()!!
        (checklist.binding!!.headerView as RecyclerView).row(checklist.adapter.currentList.indexOfFirst { (it as RegistrationSetUpUIModel).type == "VEHICLEDETAILS" }).performClick()
        // A calling activity is set so that the form's setResult and finish go back to adding.
        val vehicleForm = next<VehicleDetailsPageActivity>().also { shadowOf(it).setCallingActivity(adding.componentName) }; val formIntent = started!!
        idleUntil { vehicleForm.uiItems.any { it is RegistrationSelectableFieldModel } }
        val fields = vehicleForm.binding!!.recyclerView
        // Every text field on the form gets "7", which becomes the new vehicle's plate, its
        // checklist description and its listed name.
        for (i in vehicleForm.uiItems.indices) fields.row(i).all().filter { it.id == R.id.edit_text_2 }.forEach { (it as EditText).setText("7") }
        fields.row(vehicleForm.uiItems.indexOfFirst { it is RegistrationSelectableFieldModel }).all().single { it.id == R.id.input_field }.performClick()
        // The first clickable TextView in the latest dialog is taken as the picked option.
        ShadowDialog.getLatestDialog().window!!.decorView.all().first { it is TextView && it.hasOnClickListeners() }.performClick()
        // The form's last row is its submit button.
        fields.row(vehicleForm.uiItems.size - 1).tap()
        idleUntil { vehicleForm.isFinishing }
        // Saved, the checklist lists the new vehicle's documents as not yet uploaded.
        shadowOf(adding).receiveResult(formIntent, shadowOf(vehicleForm).resultCode, shadowOf(vehicleForm).resultIntent)
        fun docs() = checklist.adapter.currentList.map { it as RegistrationSetUpUIModel }.filter { it.type == "VEHICLEDOCUMENTS" }
        idleUntil { checklist.adapter.currentList.any { (it as RegistrationSetUpUIModel).descriptionText == "7" } }
        // The two VEHICLEDOCUMENTS rows start with an empty upload status.
        assertEquals(listOf("", ""), docs().map { it.vehicleUploadStatus })
        // Each document row's upload (picture from the camera, cropped; expiry date) goes under the new vehicle's id.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The same upload steps run for each of the two document rows; every pass waits until both
        // rows are listed again.
        for (n in 0..1) {
        idleUntil { docs().size == 2 }
        (checklist.binding!!.headerView as RecyclerView).row(checklist.adapter.currentList.indexOf(docs()[n])).performClick()
        val upload = next<ImageAndDocUploadActivity>(); val uploadIntent = started!!
        val docFields = upload.findViewById<RecyclerView>(R.id.recycler_view)!!
        docFields.row(upload.models.indexOfFirst { it is RegistrationImageUploadModel }).all().first { it.hasOnClickListeners() }.performClick()
        var camera: Intent? = null
        // The camera Intent has no component, so it is read directly rather than through next().
        idleUntil { shadowOf(app).nextStartedActivity?.also { camera = it } != null }
        // The capture is stood in by an 8-byte file written under the external cache directory,
        // named by the last path segment of EXTRA_OUTPUT. The upload screen can then crop it.
        File(app.externalCacheDir, camera!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(ByteArray(8))
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null)
        val crop = next<CropImageActivity>()
        // The crop's result is answered against started, the Intent that next() recorded for the
        // crop screen.
        shadowOf(upload).receiveResult(started!!, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        docFields.row(upload.models.indexOfFirst { it is RegistrationSelectableFieldModel }).all().single { it.id == R.id.input_field }.performClick()
        idleUntil { upload.supportFragmentManager.fragments.lastOrNull() is DatePickerFragment }
        (upload.supportFragmentManager.fragments.last() as DatePickerFragment).binding!!.footer.performClick()
        // The upload form's last row is its submit button.
        docFields.row(upload.models.size - 1).all().first { it.hasOnClickListeners() }.performClick()
        idleUntil { upload.isFinishing }
        shadowOf(adding).receiveResult(uploadIntent, shadowOf(upload).resultCode, shadowOf(upload).resultIntent)
        }
        // The new vehicle is first in the backend's list and isn't the default one, and both
        // vehicles' documents end up VERIFIED.
        val owner = backend.tokens.getValue(token)
        val added = owner.vehicles[0].asJsonObject.get("_id").asString
        assertNotEquals(owner.defaultVehicleId, added)
        assertEquals(mapOf("registration" to "VERIFIED", "insurance" to "VERIFIED"), owner.vehicleDocuments[added])
        assertEquals(mapOf("registration" to "VERIFIED", "insurance" to "VERIFIED"), owner.vehicleDocuments[owner.defaultVehicleId])
        (checklist.binding!!.iconView as View).performClick()
        shadowOf(vehicles).receiveResult(addIntent, Activity.RESULT_OK, null)
        fun listed() = vehicles.window.decorView.all().any { (it as? TextView)?.text == "7" }
        idleUntil { listed() }
        assertTrue(listed())
        // The backend lists the new plate "7" ahead of the existing vehicle's plate.
        assertEquals(listOf("7", "AB-123"), backend.tokens.getValue(token).vehicles.map { it.asJsonObject.get("plateNumber").asString })
        // Profile edit: the country row's picker fills the one empty field, and Update saves it.
        profile.binding.listView.row(5).performClick()
        val edit = next<ProfileEditNewActivity>()
        idleUntil { edit.formFields.any { it is RegistrationButtonModel } }
        // Only the avatar item is checked, and its URL must point at the backend.
        assertTrue(edit.formFields.filterIsInstance<UserImageUIModel>().single().userImageUrl.startsWith(url))   // the avatar, on the app's backend
        val form = edit.binding!!.slot as RecyclerView
        form.row(edit.formFields.indexOfFirst { (it as? RegistrationSelectableFieldModel)?.id == "country" }).all().filterIsInstance<EditText>().single().performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // Row 2 of the country sheet is the entry that the assertion below expects to be saved as
        // Brazil.
        sheet.findViewById<View>(R.id.countries_recyclerview)!!.list().row(2).tap()
        sheet.findViewById<View>(R.id.continue_ll)!!.performClick()
        form.row(edit.formFields.indexOfFirst { it is RegistrationButtonModel }).tap()
        val driver = backend.tokens.getValue(token)
        // Polls the backend's stored address until the Update call has saved a country.
        idleUntil { driver.profile.getAsJsonObject("address").get("country").asString != "" }
        assertEquals("Brazil", driver.profile.getAsJsonObject("address").get("country").asString)

        // The e-mail card: the address, then the code sent to it; back on the tab the card is gone.
        tab.requireView().list().row(1).tap()
        // apply lays out row 0 so its EditText exists, and returns the list itself.
        val email = next<Activity>().window.decorView.list().apply { row(0) }
        email.all().filterIsInstance<EditText>().single().setText("ann@example.com")
        email.tap(app.getString(R.string.submit_text))
        val otp = next<Activity>()
        val code = otp.window.decorView.list().apply { row(0) }
        // The code typed in is the second part of the pending e-mail that the backend keeps for
        // this driver.
        code.all().filterIsInstance<EditText>().single().setText(driver.more.pendingEmail!!.second)
        code.tap(app.getString(R.string.verify_btn_text))
        idleUntil { otp.isFinishing }
        // Pausing and resuming the home page makes the tab rebuild its items without the
        // verify-email card.
        home.pause().resume()
        val tabList = tab.requireView().list()
        idleUntil { tabList.adapter!!.itemCount == tab.profileItems.size }
        assertFalse(tab.profileItems.any { it is ProfileUIModel.ProfilePageVerifyEmailUIModel })
        // The language row (the config's multi-language flag on): Spanish, confirmed.
        tabRow("LANGUAGE_SELECT_VIEW").performClick()
        val language = next<Activity>()
        language.window.decorView.list().row(1).tap()
        language.findViewById<View>(R.id.confirm_layout)!!.performClick()
        // Picking row 1 of the language list and confirming it stores "es" in the session.
        assertEquals("es", SessionPreferences(app).getLanguageCode())
    }
}
