/*
 * Continuation used to re-enter FieldMapper.emit: it saves the resume value, marks label with its
 * sign bit as a resumption, then calls emit with itself.
 */
package auth;

import form.mapping.FieldMapper;

import coroutines.Continuation2;

import continuation.ContinuationImpl;

public final class ValidationStepTwo extends ContinuationImpl {
    public Object result;

    public int label;

    public final FieldMapper flow;

    public ValidationStepTwo(FieldMapper flow, Continuation2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
