package start

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.DatePickerDialog
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.viewmodel.Screens
import app.common.viewmodel.assertShowsWords
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import app.base.BaseLocaleActivity
import app.chart.DriverNavigator
import app.context.LocationState
import app.context.LocationUpdateCallback
import app.ride2.HomeFragment
import com.google.android.gms.location.LocationResult
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import app.registration.callbacks.ServiceLocationFragment
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.upload.RegistrationStateModel
import app.registration.upload.RegistrationViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.viewmodel.completeRegistration
import backend.BackendStandIn
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import app.registration.callbacks.RegistrationFormFragment
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import app.data.service.DatePickerFragment
import app.data.service.DateSelectDialog
import app.registration.models.RegistrationSetUpUIModel
import app.registration.models.RegistrationTextFieldModel
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.SessionPreferences
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Locale

/** Login and onboarding through the screens, from the launcher: phone and OTP login, onboarding (profile picture, profile form, service area and service pick, setup checklist with its camera), the verified driver's restart, and a new driver's step pages from the OTP to the hub visit. */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {

    private val backend = BackendStandIn()
    private lateinit var url: String
    private val app get() = RuntimeEnvironment.getApplication()

    // FileProvider keeps the file roots it read first (a test's own directories) for the whole run: each test starts it afresh.
    @Before fun start() { url = backend.start(); (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear() }
    @After fun stop() { backend.stop() }

    /** The screen's work done, and the calls it made answered (up to ten seconds). */
    private fun idle() {
        val deadline = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(20) } while (!backend.quiet(100) && System.currentTimeMillis() < deadline)
    }

    /** The next screen the app starts (the exact Intent it passed), waiting up to ten seconds. */
    private fun nextScreen(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) { shadowOf(app).nextStartedActivity?.let { return it }; idle() }
        error("no screen was started")
    }

    private fun open(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent).setup().get()

    private fun waitUntil(done: () -> Boolean) { val deadline = System.currentTimeMillis() + 10_000; while (!done() && System.currentTimeMillis() < deadline) idle() }

    /** The row at [at] of a list on the screen, scrolled to. */
    private fun RecyclerView.row(at: Int): View { scrollToPosition(at); idle(); return findViewHolderForAdapterPosition(at)!!.itemView }

    private fun View.all(id: Int): List<View> =
        (if (this.id == id) listOf(this) else emptyList()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(id) } } ?: emptyList())

    private fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())
    private fun View.tap() { views().first { it.hasOnClickListeners() }.performClick(); idle() }

    /** From the registration screen the splash opened: language, phone number, and the OTP the backend sent. */
    private fun signUp(number: String) {
        val registration = open(nextScreen())
        idle()
        // Language step: keep the language (its card has a size to tap); phone step: number, both ticks, "Get OTP".
        registration.findViewById<View>(R.id.ll_secondary_language_card)!!.also { assertTrue(it.height > 0) }.performClick(); idle()
        val phone = registration.findViewById<View>(R.id.frame_layout)!!
        waitUntil { phone.all(R.id.other).isNotEmpty() }
        (phone.all(R.id.other).single() as EditText).setText(number)
        phone.all(R.id.contact_phone_icon).forEach { it.performClick(); idle() }
        phone.all(R.id.linear_layout).single().performClick()
        waitUntil { registration.supportFragmentManager.findFragmentById(R.id.frame_layout) is OTPEnterFragment }
        // OTP step: the code the backend sent (shown on the screen in development), then "Continue".
        val otp = registration.supportFragmentManager.findFragmentById(R.id.frame_layout) as OTPEnterFragment
        (otp.requireView().all(R.id.otp_view).single() as EditText).setText(otp.requireArguments().getString("otpValue"))
        otp.requireView().all(R.id.linear_layout).single().performClick()
    }

    /** The camera started with [intent] saves a picture where it was asked to. */
    private fun photo(intent: Intent) = java.io.File(app.externalCacheDir, intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(ByteArray(8))

    /** The vehicle form: "7" in each field, the first vehicle type, then save. */
    private fun VehicleDetailsPageActivity.save() {
        waitUntil { uiItems.any { it is RegistrationSelectableFieldModel } } // the rows come with the vehicle types the service sends
        for (i in 0 until uiItems.size) binding!!.recyclerView.row(i).all(R.id.edit_text_2).forEach { (it as EditText).setText("7") }
        binding!!.recyclerView.row(uiItems.indexOfFirst { it is RegistrationSelectableFieldModel }).all(R.id.input_field).single().performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.views().first { it is TextView && it.hasOnClickListeners() }.performClick()
        binding!!.recyclerView.row(uiItems.size - 1).tap()
    }

    /** Each row of a document page: its picture screen takes a photo and the expiry date, then Next; then the page's [submit]. */
    private fun uploadAll(page: FragmentActivity, submit: Int) {
        val rows = page.findViewById<RecyclerView>(R.id.documentRecyclerView)!!.also { r -> waitUntil { r.adapter != null } }
        for (i in 0 until rows.adapter!!.itemCount) {
            rows.row(i).tap()
            val screen = nextScreen(); val kyc = open(screen)
            kyc.findViewById<View>(R.id.camera_pic_layout)!!.performClick()
            val camera = nextScreen(); photo(camera); shadowOf(kyc).receiveResult(camera, Activity.RESULT_OK, null)
            kyc.findViewById<View>(R.id.date_choose_layout)!!.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick(); idle()
            kyc.findViewById<View>(R.id.header_next_tv)!!.performClick(); waitUntil { kyc.isFinishing }
            shadowOf(page).receiveResult(screen, shadowOf(kyc).resultCode, shadowOf(kyc).resultIntent); idle()
        }
        page.findViewById<View>(submit)!!.performClick()
    }

    @Test
    fun aFreshStartLogsInByPhoneAndAVerifiedDriversRestartOpensHome() {
        Screens() // the device is online
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Under the back office's maintenance the splash opens the notice with its message; once over, the app starts.
        backend.underMaintenance = true
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val maintenance = open(nextScreen())
        assertEquals("Under maintenance", maintenance.findViewById<TextView>(R.id.second_slot)!!.text.toString())
        assertShowsWords(maintenance.window.decorView)
        backend.underMaintenance = false
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        signUp("2015550123")

        // A new driver, signed in under its id, goes on to the first onboarding step, the profile picture; its camera option opens the camera.
        val onboarding = nextScreen()
        assertEquals("com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity", onboarding.component!!.className)
        assertEquals("Register", onboarding.getStringExtra("page"))
        assertTrue(SessionPreferences(app).getUserId().isNotEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open(onboarding).findViewById<View>(R.id.camera_pic_layout)!!.performClick()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextScreen().action)

        // A restart opens the profile form: the fields typed, gender and birth date from their pickers, then the service area.
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val profile = open(nextScreen()); repeat(10) { idle() }
        val form = profile.supportFragmentManager.findFragmentById(R.id.frame_layout) as RegistrationFormFragment
        fun field(id: String): View = (form.binding!!.thirdSlot as RecyclerView).row(form.adapter!!.currentList.indexOfFirst {
            (it as? RegistrationTextFieldModel)?.id == id || (it as? RegistrationSelectableFieldModel)?.id == id }).let { (it.all(R.id.edit_text_2) + it.all(R.id.input_field)).single() }
        for ((id, value) in listOf("USER_FIRST_NAME" to "Ann", "USER_SUR_NAME" to "Lee", "USER_EMAIL_ADDRESS" to "ann@example.com",
                "USER_ADDRESS" to "1 Main St", "USER_CITY" to "Springfield", "USER_STATE" to "IL", "TIN_NUMBER" to "123456789")) (field(id) as EditText).setText(value)
        field("GENDER_CODE").performClick(); idle()
        val genders = form.childFragmentManager.fragments.single() as DialogFragment
        genders.requireView().all(R.id.item_container).first().performClick()
        genders.requireView().all(R.id.gender_sheet_action).single().performClick()
        field("DATE_OF_BIRTH").performClick(); idle()
        form.dialogHelper!!.requireView().all(R.id.value_button).single().performClick(); idle()
        (form.binding!!.slot as View).performClick(); idle()
        val area = profile.supportFragmentManager.findFragmentById(R.id.frame_layout) as SelectServiceAreaFragment
        area.binding!!.recyclerView.row(1).all(R.id.input_field).single().performClick(); repeat(5) { idle() }
        val areas = profile.supportFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView()
        areas.all(R.id.card_layout).first().performClick()
        areas.all(R.id.card_two_title).single().all(R.id.linear_layout).single().performClick(); idle()
        area.binding!!.recyclerView.row(area.uiModels.size - 1).all(R.id.linear_layout).single().performClick(); repeat(5) { idle() }
        assertEquals(listOf("Ann", "area-1"), backend.drivers.values.single().profile.let { p -> listOf("firstName", "serviceAreaId").map { p.get(it).asString } })

        // A restart lists the services of the driver's area; picking one opens the setup-account step.
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val services = open(nextScreen()); repeat(10) { idle() }
        (services.findViewById<View>(R.id.service_list_roles)!!.all(R.id.service_name).first().parent as View).performClick(); idle()
        assertShowsWords(services.window.decorView)
        services.findViewById<View>(R.id.service_list_action_button)!!.performClick()
        val until = System.currentTimeMillis() + 10_000
        while (services.supportFragmentManager.findFragmentById(R.id.frame_layout) !is SetupAccountFragment && System.currentTimeMillis() < until) idle()
        assertTrue(services.supportFragmentManager.findFragmentById(R.id.frame_layout) is SetupAccountFragment)
        // Its checklist: profile picture, profile documents, vehicle details, vehicle documents; a vehicle document row opens its upload screen.
        val setup = services.supportFragmentManager.findFragmentById(R.id.frame_layout) as SetupAccountFragment
        while (setup.adapter.itemCount == 0 && System.currentTimeMillis() < until + 10_000) idle()
        assertShowsWords(setup.requireView())
        val rows = setup.adapter.currentList.map { it as RegistrationSetUpUIModel }
        assertEquals(listOf("PROFILE", "PROFILEDOCUMENTS", "PROFILEDOCUMENTS", "VEHICLEDETAILS", "VEHICLEDOCUMENTS", "VEHICLEDOCUMENTS"), rows.map { it.type })
        // The profile-picture row opens the camera; the picture taken and confirmed is uploaded as the avatar and the row shows it sent.
        (setup.binding!!.headerView as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val cameraIntent = nextScreen()
        val camera = open(cameraIntent); idle()
        camera.findViewById<View>(R.id.camera_ivCapture)!!.performClick(); idle()
        camera.findViewById<View>(R.id.cardOk)!!.performClick()
        waitUntil { camera.isFinishing }
        shadowOf(services).receiveResult(cameraIntent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        waitUntil { (setup.adapter.currentList[0] as RegistrationSetUpUIModel).vehicleUploadStatus == "UPLOADED" }
        assertEquals("UPLOADED", (setup.adapter.currentList[0] as RegistrationSetUpUIModel).vehicleUploadStatus)
        val checklist = setup.binding!!.headerView as RecyclerView
        fun item(type: String) = setup.adapter.currentList.map { it as RegistrationSetUpUIModel }.first { it.type == type }
        // The vehicle row opens the vehicle form; saved, the checklist reloads with the vehicle the service went on.
        checklist.row(rows.indexOfFirst { it.type == "VEHICLEDETAILS" }).performClick()
        val vehicleForm = nextScreen(); val vehicles = open(vehicleForm) as VehicleDetailsPageActivity; shadowOf(vehicles).setCallingActivity(services.componentName); idle()
        vehicles.save()
        while (!vehicles.isFinishing && System.currentTimeMillis() < until + 20_000) idle()
        shadowOf(services).receiveResult(vehicleForm, shadowOf(vehicles).resultCode, shadowOf(vehicles).resultIntent); repeat(5) { idle() }
        assertEquals("7" to "UNVERIFIED", item("VEHICLEDETAILS").let { it.descriptionText to it.vehicleUploadStatus })
        // A vehicle document row opens its upload screen; picture (camera, crop), expiry date and save send it for that vehicle.
        checklist.row(rows.indexOfFirst { it.type == "VEHICLEDOCUMENTS" }).performClick()
        val documentScreen = nextScreen().also { assertEquals(ImageAndDocUploadActivity::class.java.name, it.component!!.className) }
        assertEquals("registration", documentScreen.getStringExtra("documentId"))
        val upload = open(documentScreen) as ImageAndDocUploadActivity; val fields = upload.findViewById<RecyclerView>(R.id.recycler_view)!!; idle()
        fields.row(upload.models.indexOfFirst { it is app.registration.models.RegistrationImageUploadModel }).tap()
        val documentCamera = nextScreen(); photo(documentCamera)
        shadowOf(upload).receiveResult(documentCamera, Activity.RESULT_OK, null)
        val crop = nextScreen(); val cropped = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        shadowOf(upload).receiveResult(crop, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)
        fields.row(upload.models.indexOfFirst { it is RegistrationSelectableFieldModel }).all(R.id.input_field).single().performClick(); idle()
        (upload.supportFragmentManager.fragments.last() as DatePickerFragment).binding!!.footer.performClick()
        fields.row(upload.models.size - 1).tap()
        while (!upload.isFinishing && System.currentTimeMillis() < until + 30_000) idle()
        shadowOf(services).receiveResult(documentScreen, shadowOf(upload).resultCode, shadowOf(upload).resultIntent); repeat(5) { idle() }
        assertEquals("UPLOADED", item("VEHICLEDOCUMENTS").vehicleUploadStatus)
        // The step's menu: its third entry asks before logging out, under the log-out title; "No" keeps the driver in.
        (setup.binding!!.footerView as View).performClick(); idle()
        ShadowDialog.getLatestDialog().window!!.decorView.views().filterIsInstance<RecyclerView>().single().row(2).tap()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(confirm.window!!.decorView.views().any { it is TextView && it.text.toString() == "Log out" })
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()

        // Once the back office has verified the registration, the next start opens the home page.
        completeRegistration(url, SessionPreferences(app).accessToken())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        open(nextScreen())
        assertEquals("com.talrador.baseapp.View.activity.Dashboard.HomePageActivity", nextScreen().component!!.className)
        // Deactivated by the back office, the driver's next start shows the inactive-account notice with the config's contacts.
        backend.drivers.values.single().profile.addProperty("status", "INACTIVE")
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val inactive = open(nextScreen())
        assertEquals("Your account is inactive. Call +12015550100 or write to support@driverapp.example.", inactive.findViewById<TextView>(R.id.second_slot)!!.text.toString())
        assertShowsWords(inactive.window.decorView)
    }

    @Test
    fun theExpiryDateSheetClosesWhenTheDocumentScreenIsRecreated() {
        val token = Screens().logIn("2015550128")
        OkHttpClient().newCall(Request.Builder().url(url + "api/professional/updateProfile").header("Authorization", token)
            .post("""{"firstName":"Ann","serviceAreaId":"area-1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        // A service of the driver's area picked, the checklist's first profile document opens its upload screen.
        val services = open(nextScreen()); repeat(10) { idle() }
        (services.findViewById<View>(R.id.service_list_roles)!!.all(R.id.service_name).first().parent as View).performClick(); idle()
        services.findViewById<View>(R.id.service_list_action_button)!!.performClick()
        fun setup() = services.supportFragmentManager.findFragmentById(R.id.frame_layout) as? SetupAccountFragment
        waitUntil { (setup()?.adapter?.itemCount ?: 0) > 0 }
        (setup()!!.binding!!.headerView as RecyclerView).row(setup()!!.adapter.currentList.indexOfFirst { (it as RegistrationSetUpUIModel).type == "PROFILEDOCUMENTS" }).performClick()
        val upload = Robolectric.buildActivity(ImageAndDocUploadActivity::class.java, nextScreen()).setup(); idle()
        upload.get().findViewById<RecyclerView>(R.id.recycler_view)!!.row(upload.get().models.indexOfFirst { it is RegistrationSelectableFieldModel }).all(R.id.input_field).single().performClick(); idle()
        assertTrue(upload.get().supportFragmentManager.fragments.last() is DatePickerFragment)
        // Rotated, the screen comes back without the date sheet (its callback is not kept).
        upload.recreate(); idle()
        assertEquals(emptyList<Any>(), upload.get().supportFragmentManager.fragments.filterIsInstance<DatePickerFragment>())
    }

    @Test
    fun theBirthDateSheetClosesWhenTheProfileFormIsRecreated() {
        Screens().logIn("2015550129")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        // The profile form's birth-date field opens the date sheet.
        val intent = nextScreen()
        val profile = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent).setup(); repeat(10) { idle() }
        fun form() = profile.get().supportFragmentManager.findFragmentById(R.id.frame_layout) as RegistrationFormFragment
        (form().binding!!.thirdSlot as RecyclerView).row(form().adapter!!.currentList.indexOfFirst { (it as? RegistrationSelectableFieldModel)?.id == "DATE_OF_BIRTH" })
            .all(R.id.input_field).single().performClick(); idle()
        assertTrue(form().childFragmentManager.fragments.single() is DateSelectDialog)
        // Rotated, the form comes back without the date sheet (its callback is not kept).
        profile.recreate(); idle()
        assertEquals(emptyList<Any>(), form().childFragmentManager.fragments.filterIsInstance<DateSelectDialog>())
    }

    @Test
    fun aNewDriverGoesOnFromTheOtpStepByStepToTheHubVisit() {
        backend.hubNeeded = true
        Screens() // the device is online
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        signUp("2015550125")
        // Profile picture: the camera's picture, cropped, opens the basic details.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val picture = open(nextScreen()).apply { findViewById<View>(R.id.camera_pic_layout)!!.performClick() }
        val camera = nextScreen(); photo(camera); shadowOf(picture).receiveResult(camera, Activity.RESULT_OK, null)
        val crop = nextScreen(); val cropped = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        shadowOf(picture).receiveResult(crop, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)
        // Basic details: the fields shown in form order, each named by its hint and wide enough to type in (no licence
        // asked), gender and birth date from their pickers, the terms ticked, then Continue.
        val basic = open(nextScreen()) as BasicRegisterActivity; idle()
        // Continue on the empty form shows the nine empty fields' errors, in words.
        basic.findViewById<View>(R.id.next_btn_layout)!!.performClick(); idle()
        assertEquals(9, basic.window.decorView.views().count { it is TextView && it.isShown && it.text.isNotBlank() && it.id != View.NO_ID && basic.resources.getResourceEntryName(it.id).endsWith("error_message_tv") })
        assertShowsWords(basic.window.decorView)
        val typed = linkedMapOf("First name" to "Ann", "Last name" to "Lee", "Email address" to "ann@example.com", "Password" to "secret1",
            "Address" to "1 Main St", "City" to "Springfield", "State" to "IL", "ZIP code" to "62701", "Referral code" to "REF1")
        val boxes = basic.window.decorView.views().filterIsInstance<EditText>().filter { it.isShown }
        assertEquals(typed.keys.toList(), boxes.map { it.hint?.toString() })
        boxes.forEach { assertTrue(it.width > basic.window.decorView.width / 2); it.setText(typed[it.hint.toString()]) }
        basic.findViewById<View>(R.id.gender_choose_layout)!!.performClick(); idle()
        (basic.supportFragmentManager.fragments.last() as DialogFragment).requireView().run { all(R.id.item_container).first().performClick(); all(R.id.gender_sheet_action).single().performClick() }
        basic.findViewById<View>(R.id.date_choose_layout)!!.performClick(); idle()
        (basic.supportFragmentManager.fragments.last() as DialogFragment).requireView().all(R.id.value_button).single().performClick()
        basic.findViewById<CheckBox>(R.id.terms_condition_cb)!!.isChecked = true
        basic.findViewById<View>(R.id.next_btn_layout)!!.performClick()
        // Driver documents, then the steps the profile names next: vehicle form, vehicle documents, the hub.
        uploadAll(open(nextScreen()), R.id.registerLayout)
        (open(nextScreen()) as VehicleDetailsPageActivity).also { idle() }.save()
        uploadAll(open(nextScreen()), R.id.nextLayout)
        // Hub: service area, hub, date and time, each picked on its sheet and confirmed, then Confirm opens the verification page.
        val hub = open(nextScreen()); idle()
        for ((row, confirm) in listOf(R.id.select_layout to R.id.contactContinueLyLayout, R.id.detail_layout to R.id.continue_layout,
                R.id.container_layout to R.id.continue_layout, R.id.picker_layout to R.id.continue_layout)) {
            hub.findViewById<View>(row)!!.performClick(); idle()
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            sheet.views().filterIsInstance<RecyclerView>().first().run { measure(0, 0); layout(0, 0, 320, 2000); findViewHolderForAdapterPosition(0)!!.itemView.tap() }
            sheet.all(confirm).single().performClick(); repeat(5) { idle() }
        }
        hub.findViewById<View>(R.id.options_layout)!!.performClick()
        assertEquals(DocumentVerificationPageActivity::class.java.name, nextScreen().component!!.className)
        // The stand-in has the details as filled in, the four documents (the vehicle's for the vehicle saved) and the hub visit.
        val driver = backend.drivers["+12015550125"]!!
        assertEquals(listOf(basic.dobValue, "REF1"), listOf("dob", "referredBy").map { driver.profile.get(it).asString })
        assertEquals("""{"line":"1 Main St","city":"Springfield","state":"IL","country":"United States","zipcode":"62701"}""", driver.profile.get("address").toString())
        assertEquals(listOf("driving_licence", "id_proof", "registration", "insurance").associateWith { "UPLOADED" }, driver.documents)
        assertEquals("hub-1" to "PENDINGVEHICLEVERIFICATION", driver.profile.get("hubId").asString to driver.profile.get("registrationNextStep").asString)
    }

    @Test
    fun aProfileThatKeepsFailingToLoadStillTakesTheSplashOn() {
        Screens().logIn("2015550128")
        // Each of the splash's profile loads answers a server error (not a sign-out): after its retries it goes on.
        backend.profileFailing = true
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        assertEquals("com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity", nextScreen().component!!.className)
    }

    @Test
    fun thePhoneStepGoesOnWithOnlyTheTermsTicked() {
        Screens() // the device is online
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val registration = open(nextScreen()); idle()
        registration.findViewById<View>(R.id.ll_secondary_language_card)!!.performClick(); idle()
        // Phone step: the number and the terms' tick only (the SMS/e-mail consent is optional), then "Get OTP".
        val phone = registration.findViewById<View>(R.id.frame_layout)!!
        (phone.all(R.id.other).single() as EditText).setText("2015550127")
        phone.all(R.id.contact_phone_icon).first().performClick(); idle()
        phone.all(R.id.linear_layout).single().performClick()
        waitUntil { registration.supportFragmentManager.findFragmentById(R.id.frame_layout) is OTPEnterFragment }
        assertTrue(registration.supportFragmentManager.findFragmentById(R.id.frame_layout) is OTPEnterFragment)
    }

    @Test
    fun withoutCameraAccessTheProfilePicturesCameraOptionAsksForIt() {
        Screens() // the device is online
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        signUp("2015550127")
        // The config's app version (111772) shows no explanation first: the tap asks for the camera at once.
        val picture = open(nextScreen())
        picture.findViewById<View>(R.id.camera_pic_layout)!!.performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(picture).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun aBlockedDriversOnlineButtonShowsTheBlockedNoticeWithItsDate() {
        Screens().also { completeRegistration(url, it.logIn("2015550126")) }
        backend.drivers["+12015550126"]!!.profile.run { addProperty("status", "BLOCKED"); addProperty("blockedTill", "2030-05-01T12:00:00.000Z") }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        open(nextScreen())
        val home = (open(nextScreen()) as HomePageActivity).findContainerFragment() as HomeFragment
        waitUntil { home.isLoading }
        // With a GPS fix the online button shows; a blocked driver's tap opens the notice with the blocked-till date.
        try {
            LocationUpdateCallback().onLocationResult(LocationResult.create(listOf(Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.97; longitude = 77.59 })))
            waitUntil { home.binding!!.onlineButton.isShown }
            home.binding!!.onlineButton.performClick()
            assertEquals("Your account is blocked until 01/05/2030", open(nextScreen()).findViewById<TextView>(R.id.message_view)!!.text.toString())
        } finally {
            LocationState.lastLocationLiveData.value = Location("gps")   // no fix left for the next test's screens
        }
    }

    @Test
    fun withHubRegistrationOnTheServiceAreaStepAsksTheDriversHub() {
        backend.hubNeeded = true
        Screens().logIn("2015550124")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val registration = open(nextScreen()); idle()
        // The profile form's submit keeps the details and shows the service-area step (as RegistrationFormFragment does).
        ViewModelProvider(registration)[RegistrationViewModel::class.java].saveRegistrationState(RegistrationStateModel("2015550124", "+1", 1, 2, 1990, "FEMALE").apply { userFirstName = "Ann" })
        DriverNavigator(registration as BaseLocaleActivity).showFragment(SelectServiceAreaFragment()); idle()
        fun step() = registration.supportFragmentManager.findFragmentById(R.id.frame_layout)!!
        // Service area, then (the area has hubs) the hub: each picked on its list and confirmed.
        for (field in listOf("SERVICE_AREA_ID", "HUB_ID")) {
            (step() as SelectServiceAreaFragment).run { binding!!.recyclerView.row(uiModels.indexOfFirst { it is RegistrationSelectableFieldModel && it.id == field }) }.all(R.id.input_field).single().performClick(); repeat(5) { idle() }
            (step() as ServiceLocationFragment).binding!!.run { servicesRecyclerView.row(0).tap(); (includeMultiLayoutXml.secondSlot as View).performClick() }; repeat(5) { idle() }
        }
        (step() as SelectServiceAreaFragment).run { binding!!.recyclerView.row(uiModels.size - 1).tap() }
        val deadline = System.currentTimeMillis() + 10_000
        while (step() !is SetupAccountFragment && System.currentTimeMillis() < deadline) idle()
        // The profile keeps the hub; the app keeps it for the hub's document list.
        assertEquals("hub-1", backend.drivers["+12015550124"]!!.profile.get("hubId").asString)
        assertEquals("hub-1", SessionPreferences(app).preferences()["hub_id"])
    }

    @Test
    fun aSeatCountCorrectedAfterTheVehicleFormsErrorIsTheOneSaved() {
        Screens() // the device is online
        // A driver whose profile and its documents are in (through the stand-in) logs in here: the OTP opens the vehicle form.
        fun post(path: String, body: String, token: String? = null) = OkHttpClient().newCall(Request.Builder().url(url + path).apply { token?.let { header("Authorization", it) } }.post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
        val otp = post("api/professional/loginWithPhoneNo", """{"phoneCode":"+1","phoneNumber":"2015550129"}""").get("OTP").asString
        val token = post("api/professional/verifyOtp", """{"phoneCode":"+1","phoneNumber":"2015550129","otp":"$otp"}""").get("accessToken").asString
        post("api/professional/updateProfile", """{"firstName":"Ann","serviceAreaId":"area-1"}""", token)
        for (doc in listOf("driving_licence", "id_proof")) post("api/professional/profileVerification/updateDocument", """{"documentId":"$doc"}""", token)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        signUp("2015550129")
        val form = open(nextScreen()) as VehicleDetailsPageActivity
        waitUntil { form.uiItems.any { it is RegistrationSelectableFieldModel } }
        val list = form.binding!!.recyclerView
        fun seats() = list.row(form.uiItems.indexOfFirst { it is RegistrationTextFieldModel && it.id == "noOfSeats" }).all(R.id.edit_text_2).single() as EditText
        // Every field typed but no type picked: save shows the type's error. The seats are corrected, the type picked, and saved again.
        for (i in 0 until form.uiItems.size) list.row(i).all(R.id.edit_text_2).forEach { (it as EditText).setText("7") }
        seats().setText("4")
        list.row(form.uiItems.size - 1).tap()
        seats().setText("5")
        list.row(form.uiItems.indexOfFirst { it is RegistrationSelectableFieldModel }).all(R.id.input_field).single().performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.views().first { it is TextView && it.hasOnClickListeners() }.performClick()
        list.row(form.uiItems.size - 1).tap()
        val driver = backend.drivers["+12015550129"]!!
        waitUntil { driver.vehicles.size() > 0 }
        assertEquals("5", driver.vehicles[0].asJsonObject.get("noOfSeats").asString)
    }

    @Test
    fun theHubVisitIsBookedAtTheHourOfTheAfternoonSlotPicked() {
        backend.hubNeeded = true
        Screens() // the device is online
        // A driver whose vehicle documents are in (registered through the stand-in, not on this device) logs in here: the OTP opens the hub page.
        fun post(path: String, body: String) = OkHttpClient().newCall(Request.Builder().url(url + path).post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
        val otp = post("api/professional/loginWithPhoneNo", """{"phoneCode":"+1","phoneNumber":"2015550127"}""").get("OTP").asString
        completeRegistration(url, post("api/professional/verifyOtp", """{"phoneCode":"+1","phoneNumber":"2015550127","otp":"$otp"}""").get("accessToken").asString)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        signUp("2015550127")
        val hub = open(nextScreen()) as HubSelectActivity; idle()
        // Service area, hub and date: the first of each; time: the day's last slot, which is after noon.
        for ((field, confirm) in listOf(R.id.select_layout to R.id.contactContinueLyLayout, R.id.detail_layout to R.id.continue_layout,
                R.id.container_layout to R.id.continue_layout, R.id.picker_layout to R.id.continue_layout)) {
            hub.findViewById<View>(field)!!.performClick(); idle()
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            sheet.views().filterIsInstance<RecyclerView>().first().run {
                val at = if (field == R.id.picker_layout) adapter!!.itemCount - 1 else 0
                measure(0, 0); layout(0, 0, 320, 2000); scrollToPosition(at); measure(0, 0); layout(0, 0, 320, 2000)
                findViewHolderForAdapterPosition(at)!!.itemView.tap()
            }
            sheet.all(confirm).single().performClick(); repeat(5) { idle() }
        }
        val slot = hub.binding!!.statusText.text.toString()
        hub.findViewById<View>(R.id.options_layout)!!.performClick()
        nextScreen()
        val visit = backend.drivers["+12015550127"]!!.profile.get("scheduleDate").asString
        assertEquals(SimpleDateFormat("HH:mm", Locale.US).format(SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(slot)!!), visit.substring(11, 16))
    }
}
