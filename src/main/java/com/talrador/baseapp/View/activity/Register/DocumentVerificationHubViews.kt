/*
 * Extension properties on DocumentVerificationPageActivity that look the hub and loader views up
 * by id on every read, without caching them.
 */
package com.talrador.baseapp.View.activity.Register

import android.view.View
import android.widget.TextView
import com.talrador.baseapp.R

/*
 * Views of the document verification screen that ResponseHandler kind 4 (driver profile result)
 * fills: the hub name, hub address and schedule date of the first vehicle, and the loader it
 * hides. The activity keeps no fields for them, so they are looked up by id. Nothing builds a
 * ResponseHandler(…, 4) in this tree; activity_document_verification_page has none of these ids,
 * so the lookups find no view there.
 */
val DocumentVerificationPageActivity.hub_name_tv: TextView
    get() = findViewById(R.id.hubNameTv)

/**
 * Each read repeats the lookup, so a caller that uses a view several times walks the view tree
 * each time.
 */
val DocumentVerificationPageActivity.hub_location_name_tv: TextView
    get() = findViewById(R.id.hubLocationNameTv)

val DocumentVerificationPageActivity.schedule_date_time_tv: TextView
    get() = findViewById(R.id.scheduleDateTimeTv)

val DocumentVerificationPageActivity.custom_loader_layout: View
    get() = findViewById(R.id.custom_loader_layout)
