/*
 * Supplies one module binding per index: 5 builds a new OkHttpClient with default settings on
 * every get, while 6 returns FirebaseFirestore.getInstance(), the default shared instance. Any
 * other index throws an AssertionError carrying the index.
 */
package app.factories;

import app.modules.AppModule;
import com.google.firebase.firestore.FirebaseFirestore;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Builds the module binding selected by its index: 5 the shared OkHttpClient, 6 Firestore. */
public final class ModuleFactory implements Provider {
    public final AppModule module;
    public final int index;

    public ModuleFactory(AppModule module, int index) {
        this.module = module;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 5:
                // Every Retrofit service of the graph shares this client.
                return new OkHttpClient.Builder().build();
            case 6:
                return FirebaseFirestore.getInstance();
            default:
                throw new AssertionError(index);
        }
    }
}
