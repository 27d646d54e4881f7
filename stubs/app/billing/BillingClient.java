// Stand-in for the app's wrapper around the store's billing service (a service that cannot be had
// here). It always answers unpaid: a purchase cannot be made, and the purchase state it reports is
// "not purchased". Answers come on the main thread, as the store's do.
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    /** The store's BILLING_UNAVAILABLE response code. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final PurchaseListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public BillingClient(Context context, String licenseKey, String productId, PurchaseListener listener) {
        this.listener = listener;
        main.post(() -> {
            initialized = true;
            if (listener != null) listener.onBillingInitialized();
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void startPurchase() {
        main.post(() -> {
            if (listener != null) listener.onError(BILLING_UNAVAILABLE, "Billing is not available");
        });
    }

    public void queryPurchases() {
        main.post(() -> {
            if (listener == null) return;
            listener.onNotPurchased();
            listener.onPurchaseStateChecked();
        });
    }

    public void consumePurchase() {
        queryPurchases();
    }
}
