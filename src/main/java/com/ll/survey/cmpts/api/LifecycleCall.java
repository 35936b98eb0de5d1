/*
 * Wraps a Retrofit call so that its callbacks run on a given executor and can be cut off once the
 * call is canceled. After bindLifecycle registers the wrapper as an observer, the owner's destroy
 * event calls cancel, which cancels the wrapped call. From then on, enqueue drops the "Canceled"
 * failure and any result still arriving. Every other Call method forwards straight to the wrapped
 * call.
 */
package com.ll.survey.cmpts.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("NullableProblems")
public class LifecycleCall<T> implements Call<T>, LifecycleObserver {

  final Call<T> delegate;
  Executor callbackExecutor;

  LifecycleCall(Executor callbackExecutor, Call<T> delegate) {
    this.delegate = delegate;
    this.callbackExecutor = callbackExecutor;
  }

  public LifecycleCall<T> bindLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
    lifecycleOwner.getLifecycle().addObserver(this);
    return this;
  }

  /**
   * Runs when any bound lifecycle reaches ON_DESTROY, and also when called directly.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @Override
  public void cancel() {
    delegate.cancel();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void enqueue(Callback<T> callback) {
    checkNotNull(callback, "callback == null");
    delegate.enqueue(new Callback<T>() {
      @Override
      public void onFailure(Call<T> call, Throwable t) {
        // A failure whose message is exactly "Canceled" is dropped and never reaches the caller's
        // callback; every other failure is handed to the executor.
        if ("Canceled".equals(t.getMessage())) {
          return;
        }
        callbackExecutor.execute(() -> {
          // Checked again on the executor because the call can be canceled after the network
          // thread posts this task but before it runs, for example when the owner is destroyed in
          // between.
          if (delegate.isCanceled()) {
            return;
          }
          // Passes the wrapper rather than the inner call, so the callback sees the same object it
          // was enqueued on.
          callback.onFailure(LifecycleCall.this, t);
        });
      }

      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        callbackExecutor.execute(() -> {
          if (delegate.isCanceled()) {
            return;
          }
          callback.onResponse(LifecycleCall.this, response);
        });
      }
    });
  }

  @Override
  public Response<T> execute() throws IOException {
    // Synchronous execution skips the executor and the cancellation checks, and returns on the
    // calling thread.
    return delegate.execute();
  }

  @Override
  public boolean isCanceled() {
    return delegate.isCanceled();
  }

  @Override
  public boolean isExecuted() {
    return delegate.isExecuted();
  }

  @Override
  public Request request() {
    return delegate.request();
  }

  @Override
  public Call<T> clone() {
    // The clone keeps the executor but is bound to no lifecycle, so bindLifecycle must be called
    // on it again.
    return new LifecycleCall<>(callbackExecutor, delegate.clone());
  }

  static <T> T checkNotNull(@Nullable T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
