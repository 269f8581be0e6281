/*
 * Adapts a Kotlin Boolean callback to the billing library's acknowledge-purchase listener.
 */
package app.coloring.analytics;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackWrapper implements AcknowledgePurchaseResponseListener {

    public final Function1<Boolean, Unit> callback;

    public CallbackWrapper(Function1<Boolean, Unit> callback) {
        super();
        this.callback = callback;
    }

    /**
     * Calls the callback with true whenever a response arrives; billingResult is not read, and a
     * null callback makes this a no-op.
     */
    public final void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        Function1<Boolean, Unit> callback = this.callback;
        if (callback != null) {
            final Unit invoke = (Unit) callback.invoke(true);
        }
    }
}
