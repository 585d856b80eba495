/*
 * Shows a paged referral earning history for the code passed in the "code" extra. fetchHistory
 * sends the page number, a page size of 20 and the code. InviteEarnHistoryResultHandler calls back
 * with items and pagination; the callback advances the page, records whether more exist, appends
 * rows and refreshes the empty view. A scroll listener requests the next page near the end of the
 * list, and showLoading chooses a loader depending on whether any rows exist.
 */
package com.talrador.baseapp.View.activity.InviteEarn

import dagger.android.AndroidInjection
import app.base.BaseLocaleActivity
import app.binding.RecyclerListBinding
import app.common.viewmodel.ProfessionalViewModel
import app.diff.ItemDiffCallback
import app.invite.callbacks.InviteEarnHistoryResultHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.adapter.MultiTypeAdapter
import app.util2.setStatusBarLightMode
import logging.ErrorLogger
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnHistoryListModel
import com.talrador.baseapp.View.model.ServerRequestModel.InviteEarnHistoryServerRequestModel
import javax.inject.Inject

class InviteEarnHistoryActivity : BaseLocaleActivity(), ViewContract {

    val TAG = "InviteEarnHistoryActivity"

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var binding: InviteEarnHistoryBinding

    private lateinit var commonViewModel : ProfessionalViewModel

    lateinit var resultLiveData: LiveData<*>
    /**
     * Stays empty when the launching intent carries no "code" extra.
     */
    var referralCode = ""
    //Pagination
    var isLoading  = false
    var hasMore  = false
    var pageOffset = 0
    val pageSize = 20
    lateinit var linearLayoutManager : LinearLayoutManager

    //Adapter
    lateinit var historyAdapter : MultiTypeAdapter
    val historyItems = ArrayList<Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = InviteEarnHistoryBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setStatusBarLightMode(this, false, R.color.layer_color)


        try{
            commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
            binding.footerView.title.text=resources.getString(R.string.title_referral)

            intent.getStringExtra("code")?.let {
                referralCode = it
            }

            //ADAPTER SETUP
            historyAdapter = MultiTypeAdapter(ItemDiffCallback(2))

            //LAYOUT MANAGER SETUP
            linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

            binding.headerView.run {
                layoutManager = linearLayoutManager
                adapter = historyAdapter
                itemAnimator = null

            }

            //Initial Data Call
            fetchHistory()
        }catch (e : Exception){
            ErrorLogger.logException(TAG,e )
        }

        //Scroll Listener
        try{
            binding.headerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Returns early while a request is marked as loading or no further page
                    // exists, so continuous scrolling does not send duplicate page requests.
                    if (!hasMore || isLoading) return

                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val itemCount = linearLayoutManager.itemCount

                    // Fetches when the last visible row is within three of the end. With 20 rows,
                    // itemCount 20 gives a threshold of 17, so reaching position 17 (the 18th row)
                    // requests the next page.
                    if (lastVisibleItem >= itemCount - 3) {
                        if (!isLoading)
                            fetchHistory()
                    }
                }
            })

        }catch (e : Exception){
            ErrorLogger.logException(TAG,e )
        }



        binding.footerView.icon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

    }


    fun fetchHistory() {

        try {
            // Example: the first call sends page 0 with size 20; after two responses pageOffset is
            // 2, so the third call asks for page 2.
            val serverRequestModel = InviteEarnHistoryServerRequestModel(pageOffset,pageSize,referralCode)
            resultLiveData = commonViewModel.fetchInviteEarnHistory(serverRequestModel)
            resultLiveData.observe(
                this,
                InviteEarnHistoryResultHandler(this) { items, pagination ->
                    pageOffset += 1
                    // The page counter has just been increased, so the check below sees 1 only on
                    // the first response. A null hasMore counts as false and stops further paging.
                    hasMore = pagination.hasMore == true

                    // Clear previous items only for the first page
                    if (pageOffset == 1) ItemDiffCallback.clean(
                        historyItems,
                        historyAdapter
                    )

                    // Append new items (the adapter's history mode shows InviteEarnHistoryListModel rows as they are)
                    val itemViewModelList = items.map { it as InviteEarnHistoryListModel }
                    historyItems.addAll(itemViewModelList)

                    // Update the adapter with the new list
                    val updatedList = ArrayList<Any>().apply {
                        addAll(historyItems) // Add item models
                    }
                    // A new copy is passed on each update, so later appends to historyItems do not
                    // change the list the adapter already holds.
                    historyAdapter.onUpdate(updatedList, true)
                    // Show/hide the "No Data" layout
                    updateEmptyState()
                }

            )
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }

    fun updateEmptyState() {
        // The empty view's icon and texts are set each time the list is empty; a non-empty list
        // only hides the view.
        if (historyItems.isEmpty()) {
            binding.titleView.footer.visibility =View.VISIBLE
            binding.titleView.icon.setImageResource(R.drawable.no_data)
            binding.titleView.subtitle.text=resources.getString(R.string.subtitle_transactions)
            binding.titleView.title.text=resources.getString(R.string.placeholder_transactions_list)

        } else {
            binding.titleView.footer.visibility =View.GONE
        }
    }

    fun showLoading(loading: Boolean) {
        // With no rows yet, the iconView loader is used; once rows exist, the actionView loader
        // shows instead. isLoading follows the argument either way, so showLoading(true) blocks
        // further scroll fetches.
        if(historyItems.isEmpty()) {
            binding.iconView.contentView.visibility = if (loading) View.VISIBLE else View.GONE
            binding.actionView.content.visibility = View.GONE
        }else{
            binding.actionView.content.visibility = if(loading) View.VISIBLE else View.GONE
            binding.iconView.contentView.visibility = View.GONE

        }

        isLoading = loading
    }
}
