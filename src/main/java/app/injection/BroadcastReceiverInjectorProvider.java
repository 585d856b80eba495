package app.injection;

/** Marks the application that injects broadcast receivers (BaseApp.dispatchingBroadCastReceiver). */
public interface BroadcastReceiverInjectorProvider {
}
