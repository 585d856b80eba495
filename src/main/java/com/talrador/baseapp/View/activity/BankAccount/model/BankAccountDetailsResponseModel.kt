/*
 * Carries one bank account record for Gson. Each field is bound to the key in its @SerializedName,
 * such as _id for id and the lower-case keys accountholderName and embedtoken.
 */
package com.talrador.baseapp.View.activity.BankAccount.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default. isApproved defaults to false rather than null, so an
 * absent key reads as not approved.
 */
data class BankAccountDetailsResponseModel(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("accountholderName")
    val accountHolderName: String? = null,
    @SerializedName("accountNumber")
    val accountNumber: String? = null,
    @SerializedName("routingNumber")
    val routingNumber: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("tin")
    val tin: String? = null,
    @SerializedName("bankName")
    val bankName: String? = null,
    @SerializedName("embedtoken")
    val embedToken: String? = null,
    @SerializedName("bankAccountId")
    val bankAccountId: String? = null,
    @SerializedName("stripeAccountId")
    val stripeAccountId: String? = null,
    @SerializedName("isApproved")
    val isApproved: Boolean? = false,
)
