/*
 * Holds one gender option's display name, selection flag and codes.
 */
package com.talrador.baseapp.View.activity.Register.Model

data class GenderChooseModel(
    var gender_name: String,
    var is_gender_select: Boolean,
    var gender_code: String,
    var genderShortCode: String,
    )
