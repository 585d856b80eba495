/*
 * Groups a list of notifications with an incentive response, which may be null.
 */
package com.talrador.baseapp.Repository.database.Model.InboxAndNotification

data  class InboxResultModel(
    val notificationModelList: ArrayList<NotificationModel>,
    val incentiveResponseModel: IncentiveResponseModel?,
)
