/*
 * One holder type serves several unrelated roles, tagged by kind and stored in the untyped fields
 * source, sink and target. Each constructor sets kind and fills the fields in its own layout.
 * Methods cast the fields to the types that layout stored, so each method works only on a holder
 * from its matching constructor: findAttribute and toString with kind 2, and onFailure with kind
 * 4. createDefaults and execute read no layout.
 */
package app.data;

// Out of the build: the kinds R8 merged into ProxyHolder (app/data/ProxyHolder.java) that no app code
// constructs (kinds 1-6: Room coroutine-transaction runner, gRPC address-group attributes, OneSignal
// response callback, Storage reference URI, profile image holder, ride-list pair). Only kind 0, the
// database's DAO role built by AppDB_Impl, stays. Moved here unchanged.
import functions.Function2;
import rides.RideRequestFragment;
import rides.ModelResponse;
import coroutines.CoroutineBuilders;
import app.ui.insets.WindowInsetsHelper;
import app.db.query.PhoneNumberValidator;
import timers.AssistanceCareTimerStore;
import attributes.OptionKeys;
import attributes.OptionKey;
import attributes.AttributeMap;
import state.TransactionScope;
import state.ValueCache;
import runtime.CoroutineTarget;
import runtime.SuspendBlock;
import runtime.ImageMetadata;
import fragments.RideListFragment;
import android.net.Uri;
import app.locale.ModelInfo;
import app.locale.ResponseHandler;
import app.locale.DriverViewModelFive;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import profile.ProfileViewModel;
import core.Unit;
import continuations.ContinuationImpl;
import suspension.CoroutineSingletons;
import provider.ProviderContract;
import executor.ExecutorProvider;
import app.holder.ToStringHelper;


    public ProxyHolder() {
        kind = 5;
    }

    /**
     * Builds a new store on every call; it is static and needs no holder.
     */
    public static AssistanceCareTimerStore createDefaults() {
        AssistanceCareTimerStore store = new AssistanceCareTimerStore();
        store.listener = AttributeMap.EMPTY;
        // An empty two-column table, so lookups over it find nothing.
        store.values = new Object[0][2];
        return store;
    }
    /**
     * Runs block through CoroutineBuilders.execute with a SuspendBlock wrapping this holder and
     * the scope, and passes on the continuation unchanged.
     */
    @Override
    public Object execute(TransactionScope sc, Function2 block, ContinuationImpl continuation) {
        Object result = CoroutineBuilders.execute(new SuspendBlock(this, sc, block, null), continuation);
        // Passes the suspension marker through so the caller suspends; any finished result is
        // reduced to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
    /**
     * Kind 2 only: linear scan over key/value rows; returns the first match, or null when absent.
     */
    public Object findAttribute() {
        OptionKey key = OptionKeys.CUSTOM_KEY;
        // Rows are compared by key.equals on column 0, so with duplicate keys the first row wins:
        // rows {{CUSTOM_KEY, "a"}, {CUSTOM_KEY, "b"}} give "a".
        for (int i = 0; i < ((Object[][]) target).length; i++) {
            if (key.equals(((Object[][]) target)[i][0])) {
                return ((Object[][]) target)[i][1];
            }
        }
        return null;
    }

    @Override
    public void onFailure(String requestID, int statusCode, IOException error, byte[] responseBody, Map headers) {
        // Both casts assume kind 4's layout, where sink holds the view model and target the
        // handler; a holder of another kind can fail here with ClassCastException.
        DriverViewModelFive viewModel = (DriverViewModelFive) sink;
        ResponseHandler handler = (ResponseHandler) target;
        // Kind 4 only: source holds the request ID given at construction, not the one passed in.
        handler.handleResponse((String)source, statusCode, error, responseBody, viewModel);

    }

    @Override
    public String toString() {
        // Only kind 2 has a field listing; other kinds use the default object text.
        switch (kind) {
            case 2:
                {
                    // Fields print as addrs, attrs and customOptions; deepToString expands the
                    // nested rows, so {{k, v}} appears as [[k, v]].
                    ToStringHelper helper = WindowInsetsHelper.toStringHelper(this);
                    helper.add((List) source, "addrs");
                    helper.add((AttributeMap) sink, "attrs");
                    helper.add(Arrays.deepToString((Object[][]) target), "customOptions");
                    return helper.toString();
                }

            default:
                return super.toString();

        }
    }

    /**
     * Layout read by findAttribute and toString: source the addresses, sink the attributes, target
     * the option rows. Each argument is checked before it is stored, each with its own message.
     */
    public ProxyHolder(List list, AttributeMap attrs, Object[][] customOptions) {
        this.kind = 2;
        PhoneNumberValidator.checkNotNull(list, "addresses are not set");
        source = list;
        PhoneNumberValidator.checkNotNull(attrs, "attrs");
        sink = attrs;
        PhoneNumberValidator.checkNotNull(customOptions, "customOptions");
        target = customOptions;
    }

    /**
     * Layout read by onFailure: source the request ID, sink the view model, target the handler.
     */
    public ProxyHolder(ResponseHandler handler, String requestID, DriverViewModelFive activity) {
        this.kind = 4;
        source = requestID;
        sink = activity;
        target = handler;
    }

    /**
     * Layout: target the request fragment, sink the list fragment, source the model response.
     */
    public ProxyHolder(RideRequestFragment rqFr, RideListFragment rFr, ModelResponse modelResponse) {
        this.kind = 1;
        target = rqFr;
        sink = rFr;
        source = modelResponse;
    }
    public ProxyHolder(Uri location) {
        this.kind = 6;
        this.target = location;
        Uri prefix = ProviderContract.BASE_URI;
        this.source = prefix;
        String authority = location.getAuthority();
        // appendEncodedPath adds the authority without encoding it again.
        Uri.Builder uri = prefix.buildUpon().appendPath("b").appendEncodedPath(authority);
        String path = ExecutorProvider.normalizePath(location.getPath());
        // An empty path or "/" leaves out the "o" segment. For example, a path of "dir/file" adds
        // "o" then "dir/file" encoded as one segment.
        if (path.length() > 0 && !"/".equals(path)) {
            uri = uri.appendPath("o").appendPath(path);
        }

        // sink gets the built URI; source keeps the base it started from, and target keeps the
        // original location.
        this.sink = uri.build();
    }

    public ProxyHolder(ProfileViewModel viewModel) {
        this.kind = 3;
        this.source = viewModel;
        // The ImageMetadata is given this holder before target is assigned.
        this.sink = new ImageMetadata(this);
        this.target = new ValueCache();
    }
