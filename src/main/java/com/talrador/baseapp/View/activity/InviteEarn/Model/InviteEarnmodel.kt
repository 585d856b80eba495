/*
 * Holds one invite-and-earn offer entirely as mutable strings, with the inviter and joiner amounts
 * kept as text.
 */
package com.talrador.baseapp.View.activity.InviteEarn.Model

data class InviteEarnmodel (

    var unique_code: String,
    var title: String,
    var amount_to_inviter: String,
    var amount_to_joiner: String,
    var image: String,
    var description: String,
    var invite_message: String
)
