/*
 * Holds one toll category's id and toll amount as parsed by Gson; if tollAmount is absent, it
 * stays 0.0.
 */
package com.talrador.baseapp.Repository.database.Model.TollModel

import com.google.gson.annotations.SerializedName

data class ToolCategoryModel (
    @field:SerializedName("categoryId")
    val categoryId:String? = null,
    @field:SerializedName("tollAmount")
    val tollAmount:Double = 0.0,
)
