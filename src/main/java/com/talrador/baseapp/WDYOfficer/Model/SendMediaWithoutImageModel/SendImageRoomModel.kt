/*
 * Pairs an Android Uri with an integer id that defaults to zero.
 */
package com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel

import android.net.Uri

data class SendImageRoomModel(
    var id : Int = 0,
    var uri : Uri
)
