package com.talrador.baseapp.Repository.database.Model.NewRegistration

import B8.b_2

/**
 * Every field defaults to an empty string, so an instance can be built with no arguments.
 */
data class OtherDocumentFieldModel(
    @b_2("key")
    var key: String = "",
    @b_2("title")
    var title: String = "")
