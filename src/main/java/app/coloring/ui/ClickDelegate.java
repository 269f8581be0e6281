/*
 * Sends every click on the view it is set on to the presenter's launchBillingFlow, whichever view
 * was clicked.
 */
package app.coloring.ui;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    public final SubscriptionPurchaseAction presenter;

    public ClickDelegate(SubscriptionPurchaseAction presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.launchBillingFlow();
    }
}
