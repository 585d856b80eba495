package app.api.typetokens;

import com.google.gson.reflect.TypeToken;

import external.ExternalTypeOne;

// This class is a subclass of TypeToken<ExternalTypeOne> and is final, meaning it cannot be subclassed further.
public final class ExternalTypeTokenOne extends TypeToken<ExternalTypeOne> {
}
