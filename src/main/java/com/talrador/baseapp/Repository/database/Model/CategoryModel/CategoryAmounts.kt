/*
 * Extension properties that forward to the two getters so Kotlin callers can read them as
 * properties. Each read calls the getter again, and nothing is cached.
 */
package com.talrador.baseapp.Repository.database.Model.CategoryModel

/*
 * Property spellings of CategoryListModel's care-amount getters, as the assisted-meter callers
 * (StateResultHandler kind 7, app.booking.ResultCallback) read them.
 */
val CategoryListModel.afterAssistedAmtMinusGraceAmt: Double
    get() = getAfterAssistedAmtMinusGraceAmt()

val CategoryListModel.beforeAssistedAmtMinusGraceAmt: Double
    get() = getBeforeAssistedAmtMinusGraceAmt()
