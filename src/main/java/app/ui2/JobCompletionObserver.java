/*
 * Coroutine body that, when run with a CoroutineScope receiver, registers a completion handler on
 * the object G_2.q derives from that scope's coroutine context. The handler is a g built from the
 * held B0.m_2 and the argument 8. create copies the captured field into a fresh instance and
 * stores the receiver in value, and invoke runs that copy at once.
 */
package app.ui2;

import B0.g;
import Qg.G_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import m4.m_2;

public final class JobCompletionObserver extends SuspendLambda implements Function2 {
    public Object value;
    public final B0.m_2 scope;

    public JobCompletionObserver(B0.m_2 scope, Continuation continuation2) {
        super(2, continuation2);
        this.scope = scope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        JobCompletionObserver jobCompletionObserver = new JobCompletionObserver(this.scope, continuation2);
        // invokeSuspend casts value back to CoroutineScope and reads its context, so an instance
        // not made through create has a null value and fails there.
        jobCompletionObserver.value = obj;
        return jobCompletionObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((JobCompletionObserver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m4.m_2.W(obj);
        // Registering does not suspend, so the body returns Unit straight away and the g handler
        // runs later, on completion.
        G_2.q(((CoroutineScope) this.value).getCoroutineContext()).invokeOnCompletion(new g(this.scope, 8));
        return Unit.INSTANCE;
    }
}
