/*
 * Stand-in for Play services' Continuation, written for this project: what runs after a task.
 */
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
