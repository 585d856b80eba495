package com.talrador.baseapp.View.model.ErrorModel

import B8.b_2

data class MyError (
    @b_2("code")
    val code: Int,

    @b_2(value = "error", alternate = ["message", "errorMessage"])
    val errorMsg:String?
        )
