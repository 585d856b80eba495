/*
 * Pairs mutable skip and limit integers; equality compares both values.
 */
package com.talrador.baseapp.WDYOfficer.Model

data class OfficerSkipLimitModel(
    var skip: Int,
    var limit: Int
)
