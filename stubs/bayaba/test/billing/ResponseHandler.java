// Stand-in for the Market in-app billing service: keeps the observer that gets the answers.
package bayaba.test.billing;

public class ResponseHandler {

	static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		sPurchaseObserver = null;
	}
}
