/*
 * Suspend lambda with three arguments that runs to the end at once. invoke builds a fresh instance
 * of the same kind, stores the first two arguments in source and excluded, then calls
 * invokeSuspend with Unit. Kinds 0 and 1 both copy a map while dropping every key found in a set.
 * Any other kind hands a String key to a KeyResolver and returns its answer. No branch returns the
 * suspension marker, so the caller gets the final value straight from invoke.
 */
package app.flow;

import ui.KeyResolver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class FilterMapContinuation extends SuspendLambda implements Function3 {
    /**
     * Picks the branch in both invoke and invokeSuspend; invoke passes it to the instance it
     * creates, using 2 for any value other than 0 or 1.
     */
    public final int kind;
    /**
     * A Map for kinds 0 and 1 and a String key otherwise, written by invoke before invokeSuspend
     * reads it.
     */
    public Object source;
    /**
     * A Set of keys to drop for kinds 0 and 1, a KeyResolver otherwise.
     */
    public Object excluded;

    public FilterMapContinuation(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        switch (kind) {
            case 0: {
                Map src = (java.util.Map) a;
                Set exc = (Set) b;
                Continuation comp = (Continuation) c;
                // A new instance for each call leaves this object's fields untouched, so the same
                // lambda can be invoked again without the calls sharing state.
                FilterMapContinuation self = new FilterMapContinuation(3, comp, 0);
                self.source = (java.util.Map) src;
                self.excluded = exc;
                Unit u = Unit.INSTANCE;
                return self.invokeSuspend(u);
            }
            case 1: {
                Map src = (java.util.Map) a;
                Set exc = (Set) b;
                Continuation comp = (Continuation) c;
                FilterMapContinuation self = new FilterMapContinuation(3, comp, 1);
                self.source = (java.util.Map) src;
                self.excluded = exc;
                Unit u = Unit.INSTANCE;
                return self.invokeSuspend(u);
            }
            default: {
                String key = (String) a;
                KeyResolver mapper = (KeyResolver) b;
                Continuation comp = (Continuation) c;
                FilterMapContinuation self = new FilterMapContinuation(3, comp, 2);
                self.source = key;
                self.excluded = mapper;
                Unit u = Unit.INSTANCE;
                return self.invokeSuspend(u);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = (CoroutineSingletons) CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows before any work is done if the value passed in carries a failure.
                ResultKt.throwOnFailure(result);
                java.util.Map source = (java.util.Map) this.source;
                Set excluded = (Set) this.excluded;
                // LinkedHashMap keeps the source's iteration order: {a=1, b=2, c=3} with excluded
                // {b} gives {a=1, c=3}. An empty excluded set gives a full copy, and a null source
                // throws NullPointerException at entrySet.
                java.util.Map filtered = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                    if (!excluded.contains(entry.getKey())) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                return filtered;
            }
            case 1: {
                CoroutineSingletons suspended = (CoroutineSingletons) CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                java.util.Map source = (java.util.Map) this.source;
                Set excluded = (Set) this.excluded;
                java.util.Map filtered = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                    if (!excluded.contains(entry.getKey())) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                return filtered;
            }
            default: {
                CoroutineSingletons suspended = (CoroutineSingletons) CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String key = (String) source;
                KeyResolver mapper = (KeyResolver) excluded;
                // Whatever resolve returns is handed back unchanged as the lambda's value.
                return mapper.resolve(key);
            }
        }
    }
}
