/*
 * Lists the permissions that a PermissionStore reports as not granted, as a header card followed
 * by one card per missing permission in a RecyclerView. The list is rebuilt in onCreate and again
 * on every onResume, so coming back from another screen shows the current state. When the store
 * has no items, or every item is granted, the activity finishes itself instead of showing the
 * list. Failures while setting up or loading go to ErrorLogger rather than being thrown.
 */
package com.talrador.baseapp.View.activity.Permission

import adapters.HeaderItem
import app.ui.adapter2.MultiViewAdapter
import adapters.PermissionItem
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseLocaleActivity
import app.binding.CardBinding2
import com.talrador.baseapp.R
import results.ResultContract
import logging.ErrorLogger
import permissions.PermissionStore
import app.booking.ResultCallback

class EnablePermissionActivity : BaseLocaleActivity() {

    private val tag = "EnablePermissionActivity"
    private lateinit var binding: CardBinding2
    var items : ArrayList<Any> = ArrayList()
    private var adapter: MultiViewAdapter? = null

    /**
     * Created on first read through itemsSource; the attach call in onCreate is that first read,
     * and loadPermissionItems reuses the same store afterwards.
     */
    private  val dataLazy = lazy {
        PermissionStore()
    }

    val itemsSource: PermissionStore
        get() = dataLazy.value
    val settingsLauncher = registerForActivityResult(
        ResultContract(9)
    ) { result: Any ->
    }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must run
     * before the activity is started; this one hands each result to ResultCallback together with
     * this activity.
     */
    val permissionLauncher = registerForActivityResult(
        ResultContract(8)
    ) { result: Any -> ResultCallback(this, 2).onActivityResult(result)

    }
    @SuppressLint("BatteryLife")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardBinding2.inflate(layoutInflater, null, false)
        setContentView(binding.getRoot())
        // Runs before loadPermissionItems, which reads itemsSource.items.
        itemsSource.attach(this)

        try {
            window.apply {
                val isDarkMode = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> true
                    Configuration.UI_MODE_NIGHT_NO  -> false
                    else -> false
                }

                // === REAL SYSTEM BARS ===
                statusBarColor =  ContextCompat.getColor(context, R.color.kobe_dull_red);
                // False asks for light status bar icons, which suit the red bar color set above
                // whatever the night mode.
                WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = false
            }



            // Initialize adapter
             adapter = permissionListAdapter { clickSource, click, item ->


            }

            binding.detailView.title.text = getString(R.string.permissions)


            // Setup RecyclerView
            binding.listView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@EnablePermissionActivity.adapter
                // With no item animator, the list resubmitted on each resume updates without
                // change animations.
                itemAnimator = null
            }
            // Load items and submit to adapter
            loadPermissionItems()
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }

        binding.detailView.icon.setOnClickListener(View.OnClickListener { x-> finish() })
    }

    companion object {
        private const val DEFAULT_INT = 0
    }

    override fun onResume() {
        super.onResume()
        // This also runs straight after onCreate, so the list is built twice on first launch;
        // later resumes pick up permissions granted elsewhere.
        loadPermissionItems()
    }

    /**
     * Replaces items with a new list rather than mutating the old one, then hands the adapter a
     * copy made by toList. Example: a store with three entries, one of them granted, yields a
     * header plus two permission cards, three rows in all.
     */
    fun loadPermissionItems() {
        try {

            val horizontalCardMargin5 = resources.getDimensionPixelSize(R.dimen.card_horizontal_margin_5)
            val cardContentPadding =  resources.getDimensionPixelSize(R.dimen.report_card_content_padding)

            // Get all permission items
            val allPermissionItems = itemsSource.items

            // Build items list
            items = ArrayList()

            // Add header item
            items .add(
                HeaderItem(
                    getString(R.string.enable_permissions_hint),
                    cardContentPadding,
                    horizontalCardMargin5,
                    cardContentPadding,
                    horizontalCardMargin5
                )
            )

            // Add an item for each permission not granted yet
            for (permission in allPermissionItems) {
                if (permission.granted) continue
                items.add(
                    PermissionItem(
                        permission.title,
                        permission.subtitle,
                        permission.description,
                        cardContentPadding,
                        horizontalCardMargin5,
                        cardContentPadding,
                        horizontalCardMargin5
                    )
                )
            }


            // Check if there are any permissions
            if (allPermissionItems.isEmpty()) {
                // Both finish checks run after the rows are built, so an empty or fully granted
                // store never reaches submitList.
                finish()
                return
            }

            // Check if all permissions are granted
            val hasUngrantedPermission = allPermissionItems.any { !it.granted }
            // any returns false only when every entry is granted; for example, two entries that
            // are both granted close the screen.
            if (!hasUngrantedPermission) {
                finish()
                return
            }

            // Submit items to adapter
            adapter?.submitList(items.toList())

        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

}
