/*
 * Lets Retrofit adapt service methods declared to return LifecycleCall by wrapping each created
 * call in a LifecycleCall whose callbacks are posted to the Android main thread. For any other raw
 * return type it returns null, so Retrofit moves on to its other adapter factories.
 */
package com.ll.survey.cmpts.api;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

@SuppressWarnings("NullableProblems")
public class LifecycleCallAdapterFactory extends CallAdapter.Factory {

  private Executor executor;

  public LifecycleCallAdapterFactory() {
    executor = new MainThreadExecutor();
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    boolean isLifecycleCall = (getRawType(returnType) == LifecycleCall.class);
    if (!isLifecycleCall) {
      return null;
    }

    // For LifecycleCall<List<Photo>> this yields List<Photo>, the type Retrofit converts the
    // response body into.
    final Type callResponseType = getCallResponseType(returnType);
    return new CallAdapter<Object, Call<?>>() {

      @Override
      public Type responseType() {
        return callResponseType;
      }

      @Override
      public Call<Object> adapt(Call<Object> call) {
        // Every adapted call shares the single main-thread executor created in the constructor.
        return new LifecycleCall<>(executor, call);
      }
    };
  }

  /**
   * Uses the upper bound of the first type argument, so LifecycleCall<? extends Foo> resolves to
   * Foo. A raw LifecycleCall throws here.
   */
  static Type getCallResponseType(Type returnType) {
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalArgumentException(
          "Call return type must be parameterized"
              + " as Call<Foo> or Call<? extends Foo>");
    }
    return getParameterUpperBound(0, (ParameterizedType) returnType);
  }

  static class MainThreadExecutor implements Executor {
    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread in the
     * order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override public void execute(Runnable runnable) {
      handler.post(runnable);
    }
  }
}
