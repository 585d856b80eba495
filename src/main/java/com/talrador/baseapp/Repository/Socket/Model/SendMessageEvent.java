/*
 * A mutable carrier posted on EventBus and read by SocketService.onMessageEvent, which checks the
 * reload flag first and then switches on eventName. Fields left unset keep Java defaults: null
 * strings, a null model and false flags. A receiver must therefore handle a missing
 * liveMeterDataServiceModel, which the service does by returning early.
 */
package com.talrador.baseapp.Repository.Socket.Model;

import com.talrador.baseapp.View.model.LiveMeterDataServiceModel;

/**
 * EventBus message from the screens to the socket/location service: the event name, the page that
 * sent it, and the values some events carry (GPS state, live meter request, ride page reload).
 */
public class SendMessageEvent {
    private String eventName;
    private String activePage;
    private boolean gpsIsOnOff;
    private LiveMeterDataServiceModel liveMeterDataServiceModel;
    private boolean reloadCurrentRidePage;

    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }

    public String getActivePage() { return activePage; }
    public void setActivePage(String activePage) { this.activePage = activePage; }

    public boolean isGpsIsOnOff() { return gpsIsOnOff; }
    public void setGpsIsOnOff(boolean gpsIsOnOff) { this.gpsIsOnOff = gpsIsOnOff; }

    public LiveMeterDataServiceModel getLiveMeterDataServiceModel() { return liveMeterDataServiceModel; }
    public void setLiveMeterDataServiceModel(LiveMeterDataServiceModel model) { this.liveMeterDataServiceModel = model; }

    public boolean isReloadCurrentRidePage() { return reloadCurrentRidePage; }

    /** Marks the event as a request to reload the professional's current ride page. */
    public SendMessageEvent reloadProCurrentRidePage(boolean reload) {
        // Returning this lets the call be chained onto construction before posting. The flag is
        // read apart from eventName, so one event can both reload and carry another named action.
        this.reloadCurrentRidePage = reload;
        return this;
    }
}
