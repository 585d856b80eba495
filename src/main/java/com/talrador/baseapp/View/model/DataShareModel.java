/*
 * Holds the shared state through which the home activity and its fragments communicate. Each
 * private LiveData field is one channel, written by a setter and read through a getter. Plain
 * MutableLiveData channels replay their latest value to every new observer, which fits state such
 * as the driver location or the loader flag. SingleEvent channels deliver each value once through
 * observeEvent, which fits one-off commands such as moving the camera or switching pages. Every
 * setter calls setValue, so it must run on the main thread, and active observers are notified
 * before it returns.
 */
package com.talrador.baseapp.View.model;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideRequestRouteModel;
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State shared by the home activity and its fragments (held at activity scope): which booking
 * page is shown, map requests (clear, pin, camera, route) and the data passed between pages.
 */
public class DataShareModel extends ViewModel {

    /** A value that observers added with observeEvent receive once. */
    public static class SingleEvent<T> extends MutableLiveData<T> {
        /**
         * Raised by setValue and lowered by whichever observeEvent wrapper consumes the value
         * first; the atomic swap lets only one wrapper win.
         */
        private final AtomicBoolean pending = new AtomicBoolean(false);

        /**
         * Observers added with plain observe skip this wrapper, so they receive every value,
         * including the replay after they re-subscribe.
         */
        public void observeEvent(LifecycleOwner owner, Observer<? super T> observer) {
            // All wrappers share one flag. With two observeEvent observers, setValue(true) reaches
            // whichever runs first, and the other finds the flag already cleared; after a
            // rotation, the new observer gets the replayed value with the flag false, so nothing
            // repeats.
            observe(owner, value -> {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            });
        }

        @Override
        public void setValue(T value) {
            // The flag goes up before super.setValue because that call notifies active observers
            // at once; raising it afterwards would make every wrapper skip the value.
            pending.set(true);
            super.setValue(value);
        }
    }

    /**
     * The current booking page as a string; kept as plain LiveData so a page created later still
     * reads the last status.
     */
    private final MutableLiveData<String> booking_fragment_status = new MutableLiveData<>();
    private final MutableLiveData<Integer> view_height = new MutableLiveData<>();
    private final MutableLiveData<Boolean> google_map_clear_status = new MutableLiveData<>();
    private final MutableLiveData<Boolean> removeMapAnimation = new MutableLiveData<>();
    /**
     * A pin show or hide request is acted on once and is not replayed when a fragment
     * re-subscribes.
     */
    private final SingleEvent<Boolean> map_pin_show_status = new SingleEvent<>();
    private final SingleEvent<Boolean> camera_moved_status = new SingleEvent<>();
    private final MutableLiveData<Boolean> loader_status = new MutableLiveData<>();
    private final MutableLiveData<Boolean> reroute_started = new MutableLiveData<>();
    private final MutableLiveData<Boolean> locationEnabled = new MutableLiveData<>();
    private final MutableLiveData<JSONObject> two_point_direction_path = new MutableLiveData<>();
    private final SingleEvent<JSONObject> distance_duration_share_data = new SingleEvent<>();
    private final SingleEvent<RideRequestRouteModel> rideRequestRouteJSON = new SingleEvent<>();
    /**
     * A plain MutableLiveData: the accepted ride is replayed to each new observer, and its getter
     * returns the mutable object itself.
     */
    private final MutableLiveData<NewRideModel> newRideModelSingleEvent = new MutableLiveData<>();
    private final MutableLiveData<NewRideModel> onRide_Details_Share_to_Map_Page = new MutableLiveData<>();
    private final MutableLiveData<NewRideModel> onRide_Details_Share_to_Rating_Page = new MutableLiveData<>();
    private final MutableLiveData<NewRideModel> onRide_Details_Completed_data_share_to_Map_Page = new MutableLiveData<>();
    /**
     * Typed Object, so observers must cast the value themselves, and a wrong type fails only at
     * that cast.
     */
    private final MutableLiveData<Object> booking_Request_Share_to_Map_Page = new MutableLiveData<>();
    private final MutableLiveData<Object> booking_Request_Share_to_Request_Page = new MutableLiveData<>();
    private final MutableLiveData<JSONObject> pickupDropLocationShareBookingPage = new MutableLiveData<>();
    /**
     * These two edit events have no setter; callers write through the SingleEvent that the getter
     * returns.
     */
    private final SingleEvent<Object> pickup_Location_edit_map_page = new SingleEvent<>();
    private final SingleEvent<Object> drop_Location_edit_map_page = new SingleEvent<>();
    private final SingleEvent<Fragment> currentFragmentSingleEvent = new SingleEvent<>();
    /**
     * A forced camera target, delivered once per setForceLocationMove so the map does not jump
     * back on re-subscribe.
     */
    private final SingleEvent<LatLng> forceLocationLatLng = new SingleEvent<>();
    private final SingleEvent<JSONObject> opportunityRideCommonDetailShareEvent = new SingleEvent<>();
    /**
     * Null until the first setDriverLocation; after that, every new observer receives the latest
     * fix.
     */
    private final MutableLiveData<Location> driverLocation = new MutableLiveData<>();
    private final MutableLiveData<Object> addMultiStopAddModelList = new MutableLiveData<>();
    private final MutableLiveData<RatingSubmitResModel> rideRewardsDetails = new MutableLiveData<>();
    private final MutableLiveData<Boolean> map_tracking = new MutableLiveData<>();
    private final MutableLiveData<Object> map_tracking_data_share = new MutableLiveData<>();
    private final MutableLiveData<Object> pickup_Drop_Edit = new MutableLiveData<>();
    private final MutableLiveData<Integer> cameraFacingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> wish_ride_list_refresh_status = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshSaveListEvent = new MutableLiveData<>();
    private final SingleEvent<Boolean> refreshAcceptedListEvent = new SingleEvent<>();
    private final SingleEvent<Boolean> refreshPreorderListEvent = new SingleEvent<>();
    private final MutableLiveData<Boolean> removeAcceptedList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> removePreorderList = new MutableLiveData<>();
    private final MutableLiveData<Integer> rideStatusScrollPosition = new MutableLiveData<>();
    private final MutableLiveData<Boolean> repositionViewContentscroll = new MutableLiveData<>();
    private final SingleEvent<String> move_to_home_fragment = new SingleEvent<>();
    private final SingleEvent<Object> move_to_swipe_to_arrive_page = new SingleEvent<>();
    private final SingleEvent<Object> move_to_escort_rating_fragment = new SingleEvent<>();

    public LiveData<String> get_booking_fragment_status() { return booking_fragment_status; }
    public void set_booking_fragment_status(String status) { booking_fragment_status.setValue(status); }

    public LiveData<Integer> getView_height() { return view_height; }
    public void setbottomview(int height) { view_height.setValue(height); }

    public LiveData<Boolean> getGoogle_map_clear_staus() { return google_map_clear_status; }
    public void setgoogle_map_clear_status(boolean clear) { google_map_clear_status.setValue(clear); }

    public LiveData<Boolean> getRemoveMapAnimation() { return removeMapAnimation; }
    public void setRemoveMapAnimation(boolean remove) { removeMapAnimation.setValue(remove); }

    /**
     * Returned as SingleEvent rather than LiveData so callers can reach observeEvent.
     */
    public SingleEvent<Boolean> is_map_pin_icon_show_status() { return map_pin_show_status; }
    public void set_map_pin_show_status(boolean show) { map_pin_show_status.setValue(show); }

    public SingleEvent<Boolean> is_camera_moved_status() { return camera_moved_status; }
    public void setCamera_moved_Status(boolean moved) { camera_moved_status.setValue(moved); }

    public LiveData<Boolean> is_loader_status() { return loader_status; }
    public void setloaderstatus(boolean show) { loader_status.setValue(show); }

    public void setReroute_started(boolean started) { reroute_started.setValue(started); }

    public void setLocationEnabled(boolean enabled) { locationEnabled.setValue(enabled); }

    public LiveData<JSONObject> getTwo_point_direction_path() { return two_point_direction_path; }
    public void set_two_point_direction_path(JSONObject path) { two_point_direction_path.setValue(path); }

    public SingleEvent<JSONObject> getDistance_duration_share_data() { return distance_duration_share_data; }
    public void set_distance_duration_share_data(JSONObject data) { distance_duration_share_data.setValue(data); }

    public SingleEvent<RideRequestRouteModel> getRideRequestRouteJSON() { return rideRequestRouteJSON; }
    public void setRideRequestRouteJSON(RideRequestRouteModel route) { rideRequestRouteJSON.setValue(route); }

    /**
     * Returns the mutable object, so any holder can set or post a ride without going through the
     * setter.
     */
    public MutableLiveData<NewRideModel> getNewRideModelSingleEvent() { return newRideModelSingleEvent; }
    public void setAcceptNewRideModelSingleEvent(NewRideModel model) { newRideModelSingleEvent.setValue(model); }

    public LiveData<NewRideModel> getOnRide_Details_Share_to_Map_Page() { return onRide_Details_Share_to_Map_Page; }
    public LiveData<NewRideModel> getOnRide_Details_Share_to_Rating_Page() { return onRide_Details_Share_to_Rating_Page; }

    public LiveData<NewRideModel> getOnRide_Details_Completed_data_share_to_Map_Page() {
        return onRide_Details_Completed_data_share_to_Map_Page;
    }
    /** The ended ride goes to the map page and to the rating page, which binds it (RideRatingFragment). */
    public void setOnrideCompletedRideShareToMapPage(NewRideModel model) {
        onRide_Details_Completed_data_share_to_Map_Page.setValue(model);
        onRide_Details_Share_to_Rating_Page.setValue(model);
    }

    public LiveData<Object> getBooking_Request_Share_to_Map_Page() { return booking_Request_Share_to_Map_Page; }
    public LiveData<Object> getBooking_Request_Share_to_Request_Page() { return booking_Request_Share_to_Request_Page; }
    public void setBooking_Request_Share_to_Request_Page(Object data) { booking_Request_Share_to_Request_Page.setValue(data); }

    public LiveData<JSONObject> getPickupDropLocationShareBookingPage() { return pickupDropLocationShareBookingPage; }
    public void setPickupDropLocationShareBookingPage(JSONObject address) { pickupDropLocationShareBookingPage.setValue(address); }

    public SingleEvent<Object> getPickup_Location_edit_map_page() { return pickup_Location_edit_map_page; }
    public SingleEvent<Object> getDrop_Location_edit_map_page() { return drop_Location_edit_map_page; }

    public SingleEvent<Fragment> getGetCurrentFragmentSingleEvent() { return currentFragmentSingleEvent; }
    public void setCurrentFragmentSingleEvent(Fragment fragment) { currentFragmentSingleEvent.setValue(fragment); }

    public SingleEvent<LatLng> getForceLocationLatLng() { return forceLocationLatLng; }
    public void setForceLocationMove(LatLng latLng) { forceLocationLatLng.setValue(latLng); }

    public SingleEvent<JSONObject> getOpportunityRideCommonDetailShareEvent() { return opportunityRideCommonDetailShareEvent; }
    public void setOpportunitiesRideInfo(JSONObject info) { opportunityRideCommonDetailShareEvent.setValue(info); }

    public LiveData<Location> getDriverLocation() { return driverLocation; }
    public void setDriverLocation(Location location) { driverLocation.setValue(location); }

    /**
     * Like the new-ride getter, this returns the mutable object, so callers can write to it
     * directly.
     */
    public MutableLiveData<Object> getAddMultiStopAddModelList() { return addMultiStopAddModelList; }
    public void setAddMultiStopAddModelList(Object list) { addMultiStopAddModelList.setValue(list); }

    public LiveData<RatingSubmitResModel> getRideRewardsDetails() { return rideRewardsDetails; }
    public void setRideRewards(RatingSubmitResModel rewards) { rideRewardsDetails.setValue(rewards); }

    public LiveData<Boolean> is_map_tracking() { return map_tracking; }
    public void set_Map_Tracking(boolean tracking) { map_tracking.setValue(tracking); }
    public LiveData<Object> getMap_tracking_data_share() { return map_tracking_data_share; }
    public void set_map_tracking_data_share(Object data) { map_tracking_data_share.setValue(data); }
    public LiveData<Object> getPickup_Drop_Edit() { return pickup_Drop_Edit; }
    public void setPickup_Drop_Edit(Object data) { pickup_Drop_Edit.setValue(data); }

    public MutableLiveData<Integer> getCameraFacingLiveData() { return cameraFacingLiveData; }
    public void setCameraFacing(int facing) { cameraFacingLiveData.setValue(facing); }

    public LiveData<Boolean> getWish_ride_list_refresh_status() { return wish_ride_list_refresh_status; }

    public LiveData<Boolean> getRefreshSaveListEvent() { return refreshSaveListEvent; }
    /**
     * Always sets true. A plain LiveData notifies on every set even when the value repeats, but it
     * also replays true to any observer added later.
     */
    public void setRefreshSavedListEvent() { refreshSaveListEvent.setValue(true); }
    public SingleEvent<Boolean> getRefreshAcceptedListEvent() { return refreshAcceptedListEvent; }
    /**
     * True is set on each request, and the SingleEvent hands each one to a single observeEvent
     * observer once.
     */
    public void setRefreshAcceptedListEvent() { refreshAcceptedListEvent.setValue(true); }
    public SingleEvent<Boolean> getRefreshPreorderListEvent() { return refreshPreorderListEvent; }
    public void setRefreshPreorderListEvent() { refreshPreorderListEvent.setValue(true); }

    public void setRemoveAcceptedList(boolean remove) { removeAcceptedList.setValue(remove); }
    public void setRemovePreorderList(boolean remove) { removePreorderList.setValue(remove); }
    public void setRideStatusScrollPosition(int position) { rideStatusScrollPosition.setValue(position); }
    public void setRepositionViewContentscroll(boolean reposition) { repositionViewContentscroll.setValue(reposition); }

    public SingleEvent<String> getMove_to_home_fragment() { return move_to_home_fragment; }
    /**
     * The tab string is delivered once, so a re-created fragment does not switch tabs again.
     */
    public void moveToBottomHomeFragment(String tab) { move_to_home_fragment.setValue(tab); }
    public SingleEvent<Object> getMove_to_swipe_to_arrive_page() { return move_to_swipe_to_arrive_page; }
    public void moveToSwipeToArrivePage(Object data) { move_to_swipe_to_arrive_page.setValue(data); }
    public SingleEvent<Object> getMove_to_escort_rating_fragment() { return move_to_escort_rating_fragment; }

    /**
     * Heat map entries as a replayed list; observers see null until the first setHeatMapList.
     */
    private final MutableLiveData<java.util.List<com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel>> heatMapList = new MutableLiveData<>();
    public LiveData<java.util.List<com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel>> getHeatMapList() { return heatMapList; }
    public void setHeatMapList(java.util.List<com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel> list) { heatMapList.setValue(list); }

    /**
     * Reads the current value instead of observing it, so this returns null if no completed ride
     * has been shared yet.
     */
    public NewRideModel getOnrideCompletedDetailsShareToRatingPage() { return onRide_Details_Share_to_Rating_Page.getValue(); }
    /**
     * Updates only the rating channel; the map page's completed ride stays as it was.
     */
    public void setOnrideCompletedDetailsShareToRatingPage(NewRideModel model) { onRide_Details_Share_to_Rating_Page.setValue(model); }
    /**
     * A SingleEvent, so each call moves to the escort rating page once and is not replayed.
     */
    public void moveToEscortRatingPage(Object data) { move_to_escort_rating_fragment.setValue(data); }
}
