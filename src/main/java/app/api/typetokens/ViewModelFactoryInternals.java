/*
 * Builds a ride request presenter from eight stored slots. Kind 3 fills them, and the default
 * branch of create reads them back in the same order: two providers yield flow handlers, the clock
 * source yields the analytics tracker, and five holders yield the navigation controller, two
 * flags, the executor provider and the flow action.
 */
package app.api.typetokens;

// Out of the build: kind 3 of the R8-merged ViewModelFactory (app/api/typetokens/ViewModelFactory.java),
// the payment-sheet presenter's supplier that no app code constructs. Moved here unchanged.
import analytics.Analytics2;
import clock.ClockSource;
import payments.confirm.RideRequestPresenter;
import coroutine.NavigationController;
import executors.ExecutorProvider;
import flow.FlowAction;
import flow.FlowHandler;
import suppliers.ValueHolder;
    /**
     * Fixes kind 3, the default branch, which casts apiClientProvider back to ClockSource and the
     * last four slots to ValueHolder.
     */
    public ViewModelFactory(Provider provider, Provider provider2, ClockSource clockSource, ValueHolder valueHolder, ValueHolder valueHolder2, ValueHolder valueHolder3, ValueHolder valueHolder4, ValueHolder valueHolder5) {
        this.kind = 3;
        // The providers themselves are stored, not their values. get() is called each time the
        // default branch runs, so each presenter receives whatever they return at that moment.
        this.preferencesProvider = provider;
        this.databaseProvider = provider2;
        // The ClockSource is stored in a Provider slot, so ClockSource must be a Provider subtype
        // for this to compile.
        this.apiClientProvider = clockSource;
        // The holders are likewise read through value only when a presenter is built, so a value
        // set after construction is the one that is used.
        this.applicationHolder = valueHolder;
        this.walletProvider = valueHolder2;
        this.tripProvider = valueHolder3;
        this.profileProvider = valueHolder4;
        this.settingsProvider = valueHolder5;
    }

            // Any kind other than 0 to 2 lands here, not only 3, so a bad kind from the first
            // constructor fails with a ClassCastException.
            default:
                FlowHandler flowHandler = (FlowHandler) this.preferencesProvider.get();
                FlowHandler flowHandler2 = (FlowHandler) this.databaseProvider.get();
                Analytics2 trackerWrapper = (Analytics2) ((ClockSource) this.apiClientProvider).get();
                NavigationController navigationController = (NavigationController) this.applicationHolder.value;
                // Unboxing throws if the holder's value is null, so both flag holders must carry a
                // Boolean.
                boolean booleanValue = ((Boolean) ((ValueHolder) this.walletProvider).value).booleanValue();
                /**
                 * A null executor or flow action passes these casts and reaches the presenter as
                 * null. A value of another type throws ClassCastException.
                 */
                ExecutorProvider coroutineContextProvider = (ExecutorProvider) ((ValueHolder) this.tripProvider).value;
                FlowAction trackApplicationFlowErrorUseCase = (FlowAction) ((ValueHolder) this.profileProvider).value;
                boolean booleanValue2 = ((Boolean) ((ValueHolder) this.settingsProvider).value).booleanValue();
                /**
                 * The two flags become the fifth and eighth presenter arguments. Swapping the
                 * holders behind walletProvider and settingsProvider swaps them without any error.
                 */
                return new RideRequestPresenter(flowHandler, flowHandler2, trackerWrapper, navigationController, booleanValue, coroutineContextProvider, trackApplicationFlowErrorUseCase, booleanValue2);
