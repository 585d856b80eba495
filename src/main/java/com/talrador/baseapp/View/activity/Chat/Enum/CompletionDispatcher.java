/*
 * Adapts a Task completion callback to four actions, chosen by the kind int given with the target.
 * The target's runtime type must match its kind, or the cast in onComplete throws
 * ClassCastException.
 */
package com.talrador.baseapp.View.activity.Chat.Enum;

import Fg.e_2;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import service.AnalyzerSession;
import service.ApiCallRunnable;

// Routes a task completion to one of several handlers, selected by kind.
public final class CompletionDispatcher implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public CompletionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 0 forwards both target and task to ChatMemberHelper.notifyFcmKeyResult. Kind 1
        // ignores the task and passes the Intent to AnalyzerSession.dispatchIntent.
        switch (this.kind) {
            case 0:
                ChatMemberHelper.notifyFcmKeyResult((e_2) this.target, task);
                return;
            case 1:
                AnalyzerSession.dispatchIntent((Intent) this.target);
                return;
            // Kind 2 ignores the task's outcome and sets a null result on the runnable's
            // completionSource.
            case 2:
                ((ApiCallRunnable) this.target).completionSource.trySetResult(null);
                return;
            // Any other kind, including negative values, cancels the ScheduledFuture with
            // mayInterruptIfRunning false, so a run already in progress finishes.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
