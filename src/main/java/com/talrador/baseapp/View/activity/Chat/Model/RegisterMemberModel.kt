/*
 * Mutable holder for a member's FCM id, type, name, phone and two location-share Ints.
 */
package com.talrador.baseapp.View.activity.Chat.Model

data class RegisterMemberModel(
    var UserFcmId:String,
    var UserType:String,
    var userName:String,
    var userPhoneNUmber:String,
    var FamilylocationShare:Int,
    var userlocationShare:Int,
)
