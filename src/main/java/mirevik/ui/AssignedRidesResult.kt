package mirevik.ui

import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.activity.Mirevik.AssignedListUIModel

/**
 * fetchWishList answers a Resource of ride models; the accepted-rides list reads it as rows, one
 * per ride with an id (no data yet, e.g. while loading, gives none).
 */
internal val Any?.wishList: List<AssignedListUIModel>
    get() = ((this as? Resource<*>)?.data as? List<*>).orEmpty()
        .filterIsInstance<CommonRideDataModel>()
        .mapNotNull { ride -> ride.rideId?.let { AssignedListUIModel.WishListModel(it, it, false, false) } }
