/*
 * Shows the language picker. onCreate binds each required child view by hand and sets the status
 * bar appearance from dark mode. It fills the list with two built-in languages and marks the one
 * whose code matches the saved language code, or "en" when none is saved. Two SearchTextWatcher
 * variants are attached to the search field. filterLanguages rebuilds the filtered, sorted list,
 * submits it to languageAdapter, and sets whether the clear button, the no-results view and the
 * confirm button are shown. Back and confirm taps go to LanguageClickListener variants, and the
 * adapter's callback wraps this activity in an ActionHandler.
 */
package com.talrador.baseapp.View.activity.Register

import app.handlers.ActionHandler
import app.binding.FooterRowBinding
import app.binding.RowBinding
import sorting.ListComparator
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.ui.adapter2.MultiViewAdapter
import app.register.ui.LanguageClickListener
import app.register.ui.LanguageSelectCallback
import listeners.SearchTextWatcher
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import java.util.ArrayList
import java.util.Locale
import ui.WindowUtils
import app.util2.isDarkMode
import app.util2.RideUiFactory
import app.ui.click.ClickHandler
import logging.LoggerFactory
import logging.ErrorLogger
import session.SessionPreferences
import dagger.android.AndroidInjection

class LanguageChooseActivity : BaseLocaleActivity(0), ViewContract {
    var binding: RowBinding? = null
    lateinit var sessionPref: SessionPreferences

    val TAG = "LanguageChooseActivity"
    /**
     * Set in onCreate from the saved language code; pageName comes from the "page" extra and is
     * empty when that extra is absent.
     */
    var selectedLangCode = ""
    var pageName = ""

    /**
     * allLanguages holds every option. With an empty query, filteredLanguages is the very same
     * list object, not a copy.
     */
    var allLanguages = ArrayList<LanguageChooseModel>()
    var filteredLanguages = ArrayList<LanguageChooseModel>()

    /**
     * Built when the activity object is created, so the adapter already exists when onCreate
     * attaches it to the recycler.
     */
    val languageAdapter = MultiViewAdapter(
        LanguageSelectCallback(ActionHandler(this, 29)), 0
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558470, null, false)
        // Same pattern as above: missingId tracks the current lookup, so the final throw can name
        // the first view that is absent.
        var missingId = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            missingId = 2131362459
            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362459)
            if (titleView != null) {
                missingId = 2131362535
                val noRecordView = ViewBindings.findChildViewById<View>(view, 2131362535)
                if (noRecordView != null) {
                    val noRecordBinding = FooterRowBinding.bind(noRecordView)
                    missingId = 2131362674
                    // These two views are only checked for presence and are not kept in the
                    // binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362674) != null) {
                        missingId = 2131362682
                        if (ViewBindings.findChildViewById<TextView>(view, 2131362682) != null) {
                            missingId = 2131362813
                            val searchInput = ViewBindings.findChildViewById<EditText>(view, 2131362813)
                            if (searchInput != null) {
                                missingId = 2131362816
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362816)
                                if (recyclerView != null) {
                                    missingId = 2131363026
                                    val confirmLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363026)
                                    if (confirmLayout != null) {
                                        missingId = 2131363650
                                        val closeSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363650)
                                        if (closeSearch != null) {
                                            val root = view as LinearLayout
                                            this.binding = RowBinding(
                                                root, backButton, titleView, noRecordBinding, searchInput,
                                                recyclerView, confirmLayout, closeSearch, 2
                                            )
                                            setContentView(root)
                                            val activityWindow = window
                                            // Outside dark mode the status bar is marked as having
                                            // a light appearance, which gives it dark icons over
                                            // the color applied on the line below.
                                            val isLightStatusBar = !isDarkMode(this)
                                            val statusBarView = WindowUtils.applyStatusBarColor(activityWindow, 2131099800)
                                            WindowInsetsControllerCompat(activityWindow, statusBarView)
                                                .isAppearanceLightStatusBars = isLightStatusBar
                                            try {
                                                pageName = intent.getStringExtra("page") ?: ""

                                                val binding = this.binding!!
                                                binding.titleTintedText.text = resources.getString(2131951961)
                                                // The search field is forced to left-to-right
                                                // whatever the locale. A failure here is only
                                                // logged, and setup continues.
                                                try {
                                                    binding.searchInput.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                                                    binding.searchInput.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                                                    binding.searchInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                                                } catch (e: Exception) {
                                                    LoggerFactory.getLogger("ERROR_MESSAGE").report(e.toString())
                                                }
                                                binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 0))

                                                binding.languageRecycler.setAdapter(languageAdapter)
                                                binding.languageRecycler.setLayoutManager(LinearLayoutManager(this))
                                                // Removing the item animator keeps the list from
                                                // animating each time the filter changes.
                                                binding.languageRecycler.setItemAnimator(null)

                                                binding.noResultsView.noRecordText.text = resources.getString(2131952374)
                                                binding.noResultsView.noRecordImage.setImageResource(2131231284)

                                                allLanguages = arrayListOf(
                                                    RideUiFactory.ENGLISH,
                                                    RideUiFactory.SPANISH
                                                )
                                                selectedLangCode = sessionPref.getLanguageCode()
                                                    .ifEmpty { "en" }

                                                // indexOfFirst returns -1 when no code matches, and
                                                // the range check then leaves every entry
                                                // unselected. A match is replaced by a copy with
                                                // selectedLanguage set, not changed in place.
                                                val selectedIndex = allLanguages.indexOfFirst { it.lngCode == selectedLangCode }
                                                if (selectedIndex in allLanguages.indices) {
                                                    allLanguages[selectedIndex] = allLanguages[selectedIndex].copy(
                                                        selectedLanguage = true
                                                    )
                                                }
                                                // Running with an empty query shows the full list
                                                // and sets the starting visibility of the clear,
                                                // empty-state and confirm views.
                                                filterLanguages("")
                                            } catch (e2: Exception) {
                                                // Failures in the setup above are only logged, so
                                                // the listeners below are still attached.
                                                ErrorLogger.report(TAG, e2)
                                            }
                                            val binding = this.binding!!
                                            binding.backButtonLayout.setOnClickListener(LanguageClickListener(this, 0))
                                            binding.confirmLayout.setOnClickListener(LanguageClickListener(this, 1))
                                            // This handler is given the binding rather than the
                                            // activity.
                                            binding.closeSearch.setOnClickListener(ClickHandler(binding, 10))
                                            // A second watcher goes onto the same search field, so
                                            // both variant 0 and variant 1 receive every text
                                            // change.
                                            this.binding!!.searchInput.addTextChangedListener(SearchTextWatcher(this, 1))
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the exception names that view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Matching is a case-insensitive substring test in Locale.ROOT on either languageName or
     * originalLangName. For example, the query "DEU" matches a languageName of "Deutsch".
     */
    fun filterLanguages(query: String) {
        filteredLanguages = ArrayList<LanguageChooseModel>()
        if (query.length == DEFAULT_INT) {
            // With an empty query the list made just above is dropped and allLanguages itself is
            // used.
            filteredLanguages = allLanguages
        } else {
            for (item in allLanguages) {
                if (item.languageName.lowercase(Locale.ROOT).contains(
                        query.lowercase(
                            Locale.ROOT
                        )
                    ) || item.originalLangName.lowercase(Locale.ROOT).contains(
                        query.lowercase(
                            Locale.ROOT
                        )
                    )
                ) {
                    filteredLanguages.add(item)
                }
            }
        }
        // The list submitted to the adapter is a new sorted list built with ListComparator variant
        // 8, separate from filteredLanguages and allLanguages.
        val mapped = filteredLanguages.toList().sortedWith(ListComparator(8))
        languageAdapter.submitList(mapped)
        // This must run after onCreate has built the binding, or binding!! throws.
        val binding = this.binding!!
        // The clear-search button is shown only while the query has at least one character.
        binding.closeSearch.setVisibility(if ((query.length > DEFAULT_INT)) View.VISIBLE else View.GONE)

        val emptyView: View = binding.noResultsView.noRecordLayout
        if (mapped.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE)
        } else {
            emptyView.setVisibility(View.GONE)
        }
        // The confirm button is shown only when at least one language is listed.
        binding.confirmLayout.setVisibility(if (mapped.isEmpty()) View.GONE else View.VISIBLE)
    }

    companion object {
        /**
         * Compared against the query length, so 0 means the query is empty.
         */
        const val DEFAULT_INT = 0
    }
}
