/*
 * Suspend lambda that maps a list of elements to one value flow. It flattens the ElementGroup
 * entries into their elements and takes an InputElement chosen by CollectionUtils.elementOrNull.
 * If there is none, it uses the input of a WrappedElement found the same way. It then returns that
 * input's controller valueFlow. Whenever a link in that chain is null, FlowDefaults.EMPTY is
 * returned instead, and the body never suspends.
 */
package flow;

import app.observers.CollectionUtils;
import collections.IterableCopier;
import collectors.ValueFlow;
import continuation.Continuation;
import elements.ElementGroup;
import elements.InputController;
import elements.InputElement;
import elements.WrappedElement;
import flows.FlowDefaults;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import kotlin.ResultKt;
import stdlib.Unit;

import java.util.ArrayList;
import java.util.List;

public final class ResultExtractor extends SuspendLambda implements Function2 {
    public Object items;

    /**
     * Stores the argument in items for invokeSuspend; invoke casts it to List first, so a non-list
     * argument fails there.
     */
    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        final ResultExtractor resultExtractor = new ResultExtractor(2, continuation);
        resultExtractor.items = obj;
        return resultExtractor;
    }

    @Override
    public final Object invoke(final Object obj, final Object continuation) {
        return ((ResultExtractor) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);

        // Entries that are not ElementGroup are ignored in both searches; a null list throws at
        // the loop below.
        final List list = (List) items;

        final ArrayList list2 = new ArrayList();

        for (Object next : list) {
            if (next instanceof ElementGroup) {
                list2.add(next);
            }
        }

        final ArrayList list3 = new ArrayList();

        // Copies each group's elements into one flat list, in group order.
        for (ElementGroup next2 : (ArrayList<ElementGroup>) list2) {
            IterableCopier.copyInto((Iterable) next2.elements, list3);
        }

        final ArrayList list4 = new ArrayList();

        for (Object next3 : list3) {
            if (next3 instanceof InputElement) {
                list4.add(next3);
            }
        }

        InputElement inputElement;
        // Only InputElement entries of the flat list are candidates; top-level entries of the
        // original list are never taken as inputs.
        final InputElement found = (InputElement) CollectionUtils.elementOrNull(list4);

        if (found != null) {
            inputElement = found;
        } else {
            // Fall back to an input wrapped inside another element
            final ArrayList list5 = new ArrayList();

            // The fallback recomputes the same flattening from the original list rather than
            // reusing list3.
            for (Object next4 : list) {
                if (next4 instanceof ElementGroup) {
                    list5.add(next4);
                }
            }

            final ArrayList list6 = new ArrayList();

            for (Object next5 : list5) {
                IterableCopier.copyInto((Iterable) ((ElementGroup) next5).elements, list6);
            }

            final ArrayList list7 = new ArrayList();

            for (Object next6 : list6) {
                if (next6 instanceof WrappedElement) {
                    list7.add(next6);
                }
            }

            // With no wrapped element either, inputElement stays null, which leads to the empty
            // default.
            final WrappedElement wrapped = (WrappedElement) CollectionUtils.elementOrNull(list7);
            if (wrapped != null) {
                inputElement = wrapped.input;
            } else {
                inputElement = null;
            }
        }

        // An input whose controller is null, or whose controller has a null valueFlow, yields
        // FlowDefaults.EMPTY just like a missing input.
        if (inputElement != null) {
            InputController controller = inputElement.controller;
            if (controller != null) {
                final ValueFlow valueFlow = controller.valueFlow;
                if (valueFlow != null) {
                    return valueFlow;
                }
            }
        }
        return FlowDefaults.EMPTY;
    }

    public ResultExtractor(final int i, final Continuation continuation) {
        super(i, continuation);
    }
}
