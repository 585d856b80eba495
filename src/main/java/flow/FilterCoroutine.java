/*
 * Suspend lambda over a set and a list whose behavior is fixed by mode at construction. invoke
 * builds a fresh instance with the caller's continuation and the same mode, stores the set and
 * list in it, and runs invokeSuspend at once; no branch suspends. Mode 0 and every mode other than
 * 1 return the last list element not in the set, or null. Mode 1 returns a Boolean about the
 * KeyedElement that CollectionUtils.elementOrNull picks from the list.
 */
package flow;

import app.observers.CollectionUtils;
import continuation.Continuation;
import fields.KeyedElement;
import functions.Function3;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import kotlin.ResultKt;
import stdlib.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class FilterCoroutine extends SuspendLambda implements Function3 {
    /**
     * Filled by invoke before invokeSuspend runs; values must be non-null because every branch
     * iterates it.
     */
    public Set keys;
    public List values;
    public final int mode;

    public FilterCoroutine(final int arity, final Continuation continuation, final int mode) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2, final Object obj3) {

        final Set set = (Set) obj;
        final List list = (List) obj2;
        final Continuation continuation = (Continuation) obj3;

        switch (mode) {
            case 0: {
                FilterCoroutine coroutine = new FilterCoroutine(3, continuation, 0);
                coroutine.keys = set;
                coroutine.values = list;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                FilterCoroutine coroutine = new FilterCoroutine(3, continuation, 1);
                coroutine.keys = set;
                coroutine.values = list;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            // Any mode other than 0 or 1 becomes 2 in the new instance, which invokeSuspend
            // handles in its default branch.
            default: {
                FilterCoroutine coroutine = new FilterCoroutine(3, continuation, 2);
                coroutine.keys = set;
                coroutine.values = list;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object object) {

        switch (mode) {
            case 0:
                final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failure; invoke always passes Unit, so this
                // passes on that path.
                ResultKt.throwOnFailure(object);
                final Set keys = this.keys;
                final List values = this.values;
                // The iterator starts at the end: with keys {b} and values [a, b, c, b] it skips
                // the final b and returns c, and an empty list returns null.
                final ListIterator listIterator = values.listIterator(values.size());
                // Last value whose key is not in the set
                while (listIterator.hasPrevious()) {
                    final Object previous = listIterator.previous();
                    if (!keys.contains(previous)) {
                        return previous;
                    }
                }
                return null;

            case 1:
                final CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                final Set keys2 = this.keys;
                final List list = this.values;
                final ArrayList list2 = new ArrayList();
                for (final Object next2 : list) {
                    if (next2 instanceof KeyedElement) {
                        list2.add(next2);
                    }
                }
                // Only KeyedElement entries are kept before elementOrNull picks one. The answer is
                // true only if such an element exists and its id is absent from keys, so a list
                // with no keyed element gives false.
                final KeyedElement keyedElement = (KeyedElement) CollectionUtils.elementOrNull(list2);
                boolean b = false;
                if (keyedElement != null && !keys2.contains(keyedElement.id)) {
                    b = true;
                }
                return b;

            default:
                final CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                final Set keys3 = this.keys;
                final List values2 = this.values;
                final ListIterator listIterator2 = values2.listIterator(values2.size());
                while (listIterator2.hasPrevious()) {
                    final Object element = listIterator2.previous();
                    if (!keys3.contains(element)) {
                        return element;
                    }
                }
                return null;
        }

    }
}
