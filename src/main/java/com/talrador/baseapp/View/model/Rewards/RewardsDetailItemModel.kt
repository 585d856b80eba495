/*
 * Single line of reward detail text, Serializable so it can be passed as one object.
 */
package com.talrador.baseapp.View.model.Rewards

import java.io.Serializable

data class RewardsDetailItemModel(
   var rewardsDetailText:String = ""
):Serializable
