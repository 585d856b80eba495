/*
 * Groups user type, optional professional id and bank details as a mutable string-to-string map.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import java.util.HashMap

data class BankDetailsSaveServerRequestModel(
    val userType: String,
    val professionalId: String?,
    val bankDetails: HashMap<String, String>
)
