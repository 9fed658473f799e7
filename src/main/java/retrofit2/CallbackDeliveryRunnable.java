/*
 * Wraps a finished call's outcome in a Runnable so a Callback can be invoked later, and reports
 * the ExecutorCallbackCall reached through the wrapper's this$0 rather than its delegate.
 */
package retrofit2;

import java.io.IOException;

public final class CallbackDeliveryRunnable implements Runnable {
    // 0 delivers a response, any other value delivers a failure.
    public final int kind;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapperCallback;
    public final Callback callback;
    /**
     * Holds a Response when kind is 0 and a Throwable otherwise; run casts it to match.
     */
    public final Object result;

    public CallbackDeliveryRunnable(DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapperCallback, Callback callback, Object result, int kind) {
        this.kind = kind;
        this.wrapperCallback = wrapperCallback;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultCallAdapterFactory$ExecutorCallbackCall$1 responseWrapper = this.wrapperCallback;
                Response response = (Response) this.result;
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCallbackCall = responseWrapper.this$0;
                // Cancellation is checked again at delivery time, so a response that arrives after
                // cancel reaches onFailure as an IOException with message Canceled instead of
                // onResponse.
                if (executorCallbackCall.delegate.isCanceled()) {
                    this.callback.onFailure(executorCallbackCall, new IOException("Canceled"));
                    return;
                } else {
                    this.callback.onResponse(executorCallbackCall, response);
                    return;
                }
            default:
                DefaultCallAdapterFactory$ExecutorCallbackCall$1 failureWrapper = this.wrapperCallback;
                // Failures skip the cancellation check and pass the stored throwable through
                // unchanged.
                this.callback.onFailure(failureWrapper.this$0, (Throwable) this.result);
                return;
        }
    }
}
