// Stand-in for the Market in-app billing service: always bound and supported, nothing to restore.
// A purchase request is answered unpaid (CANCELED) unless a test sets purchaseAnswer.
package bayaba.test.billing;

import android.content.Context;

public class BillingService {

	public static Consts.PurchaseState purchaseAnswer = Consts.PurchaseState.CANCELED;

	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		if (ResponseHandler.sPurchaseObserver != null)
			ResponseHandler.sPurchaseObserver.onBillingSupported(true, "inapp");
		return true;
	}

	public boolean restoreTransactions() {
		return true;
	}

	public boolean requestPurchase(String productId, String type, String developerPayload) {
		if (ResponseHandler.sPurchaseObserver != null)
			ResponseHandler.sPurchaseObserver.onPurchaseStateChange(purchaseAnswer, productId, 1,
					System.currentTimeMillis(), developerPayload);
		return true;
	}

	public void unbind() {
	}
}
