package com.talrador.baseapp.View.activity.Reward

import android.widget.LinearLayout
import app.binding.FooterRowBinding

// RedeemRewardActivity's name for the "already redeemed today" block: the root of the merged
// FooterRowBinding it binds as listBinding.
internal val FooterRowBinding.noRecordLayout: LinearLayout get() = root
