// Stand-in for the app's wrapper around the store's billing service (a service that cannot be had here).
package app.billing;

public interface PurchaseListener {
    void onPurchased();

    void onNotPurchased();

    void onError(int code, String message);

    void onBillingInitialized();

    void onPurchaseStateChecked();
}
