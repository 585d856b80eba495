/*
 * Holds paging values in var fields, so one instance can change skip and limit between uses.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class EarningsServerRequestModel(
    var skip: Int,
    var limit: Int
)
