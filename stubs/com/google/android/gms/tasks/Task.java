/*
 * Stand-in for Play services' Task, written for this project: a task that is already done, so
 * its continuations and listeners run at once, on the calling thread.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public TResult getResult() {
        return result;
    }

    // Done from the start: a continuation that throws gives no task at all.
    public boolean isSuccessful() {
        return true;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        try {
            return new Task<>(continuation.then(this));
        } catch (Exception e) {
            // Play services would instead return a failed task that holds the exception.
            throw new RuntimeException(e);
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
