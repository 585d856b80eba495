/*
 * Pairs phone code and phone number in one mutable request.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

class MobileNumberCheckingServerRequestModel(
    var phoneCode:String ,
    var phoneNumber:String
)
