// Stand-in for the Market in-app billing service: the states and codes it answers with.
package bayaba.test.billing;

public class Consts {

	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }

	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED }
}
