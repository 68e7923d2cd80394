/*
 * Hosts the game in a full-screen landscape OpenGL view run by the cocos2d director, and links
 * in-app billing to the saved player state. onCreate builds the view and the billing service.
 * onStart attaches the director, loads sounds, sets a 480x320 window size and opens either the
 * shop scene or the logo scene, chosen by a saved flag. BuyItem turns a numeric id into a product
 * id and requests a purchase. Billing results reach the inner observer, which adds coins or gold
 * keys to the UserOptions singleton, saves it and reopens the shop.
 */
package com.solriria.xmasslotchamppro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import bayaba.test.billing.BillingService;
import bayaba.test.billing.Consts;
import bayaba.test.billing.PurchaseObserver;
import bayaba.test.billing.ResponseHandler;

import com.solriria.engine.SoundManager;
import com.solriria.logic.UserOptions;
import com.solriria.scene.SceneLogo;
import com.solriria.scene.SceneShop;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;


public class MainActivity extends Activity {

	/**
	 * Dialog ids passed to showDialog: the first when the billing support check fails at startup,
	 * the second when a purchase request is refused.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	protected CCGLSurfaceView _glSurfaceView;
	
	private Handler mHandler;
	private GamePurchaseObserver mPurchaseObserver;
	private BillingService mBillingService;
	
    /**
     * Character encoding passed to the message-link call in sendKaKaoMsg.
     */
    private String encoding = "UTF-8";
    
    /**
     * Every load helper reads the same private preference file, so keys written through this store
     * are visible to all of them.
     */
    public SharedPreferences getSharedPreferences(){		
		return getSharedPreferences("PrefName", MODE_PRIVATE);
	}
	
	/**
	 * A key that is absent yields 0 (or false for loadBoolean) rather than an error, so callers
	 * cannot tell a missing key from a stored zero.
	 */
	public int loadInt(String strKey){
		return getSharedPreferences("PrefName", MODE_PRIVATE).getInt(strKey, 0);
	}
	
	public boolean loadBoolean(String strKey){
		return getSharedPreferences("PrefName", MODE_PRIVATE).getBoolean(strKey, false);
	}
	public long loadLong(String strKey){
		return getSharedPreferences("PrefName", MODE_PRIVATE).getLong(strKey, 0);
	}
	public float loadFloat(String strKey){
		return getSharedPreferences("PrefName", MODE_PRIVATE).getFloat(strKey, 0);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView, which is why it comes
		// before the view is created.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Prevent the screen from dimming
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		

		// The director renders into this view; it is attached in onStart, not here.
		_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(_glSurfaceView);
		
		// Billing is set up once per activity instance, after the content view exists.
		InitBiling();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// The director setup and the scene start run on every onStart, so a return from the
		// stopped state rebuilds the scene that onStop ended.
		CCDirector.sharedDirector().attachInView(_glSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationLandscapeLeft);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60);
		
		SoundManager.getInstance().loadResource();
		
		// Fixed logical screen size, which scenes read back from UserOptions.
		UserOptions.getInstance().setWinWidth(480);
		UserOptions.getInstance().setWinHeight(320);
		
		// The flag is set after a granted purchase, so the app resumes in the shop rather than
		// replaying the logo.
		if (UserOptions.getInstance().isInShop()) {
			CCScene scene = SceneShop.scene();
			CCDirector.sharedDirector().runWithScene(scene);
		}else{
			CCScene scene = SceneLogo.scene();
			CCDirector.sharedDirector().runWithScene(scene);
		}
		
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		SoundManager.getInstance().stopBGM();
		CCDirector.sharedDirector().pause();
		// Unregistering here and registering again in onResume means purchase callbacks are only
		// handled while the activity is in the foreground.
		ResponseHandler.unregister(mPurchaseObserver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		CCDirector.sharedDirector().resume();
		ResponseHandler.register(mPurchaseObserver);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Saves player state before the director is ended and billing is unbound.
		UserOptions.getInstance().export();
		CCDirector.sharedDirector().end();
		mBillingService.unbind();
		
	}
	
	public void gotoFaceBook(){
		Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.facebook.com/pages/Sample-Games/100000000000000"));
		startActivity(i);
	}
	
	public void gotoTwiter(){
		Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("https://mobile.twitter.com/SampleGames"));
		startActivity(i);
	}
	
	
	/**
	 * Builds a one-entry list of platform metadata for the link message; any failure, including
	 * the package lookup, is caught and only printed.
	 */
	public void sendKaKaoMsg(){
		try {
			String msgtext = "Play Slots Champ !";
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android"); 
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", "market://details?id=com.kakao.talk");
			metaInfoAndroid.put("executeurl", "kakaoLinkTest://starActivity");
			metaInfoArray.add(metaInfoAndroid);
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			
			// The link is sent only when the target app can take the intent; otherwise nothing
			// happens.
			if (kakaoLink.isAvailableIntent()) 
				kakaoLink.openKakaoAppLink(this, "market://details?id=com.solriria.slotchamp", msgtext, 
						getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName, 
						"Slots Champ", encoding, metaInfoArray);
			
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Creates the handler, observer and service, gives the service this activity as its context,
	 * and registers the observer before the support check, so the result of that check can reach
	 * the observer.
	 */
	private void InitBiling()
    {
		mHandler = new Handler();
		mPurchaseObserver = new GamePurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		// Check if billing is supported.
		ResponseHandler.register(mPurchaseObserver);
		if (!mBillingService.checkBillingSupported()) {
		    showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
    }
	/**
	 * Receives billing results through the handler given to the base class and updates player
	 * currency.
	 */
	private class GamePurchaseObserver extends PurchaseObserver {
		
		public GamePurchaseObserver(Handler handler) {
	        super(MainActivity.this, handler);
	    }
		@Override
	    public void onBillingSupported(boolean supported, String type) {
	        // A null type counts as in-app. When in-app billing is supported, past transactions
	        // are restored, which can lead to items being granted again through
	        // onPurchaseStateChange.
	        if (type == null || type.equals("inapp")) {
	            if (supported) {
	                mBillingService.restoreTransactions();
	            }
	        }
	    }

	    @Override
	    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
	            int quantity, long purchaseTime, String developerPayload) {
	        // Only PURCHASED changes state; cancellations and refunds are ignored.
	        switch (purchaseState) {
	            case PURCHASED:
	                grantPurchasedItem(itemId, quantity);
	                break;
	            case CANCELED:
	                break;
	            case REFUNDED:
	                break;
	        }
	    }

	    private void grantPurchasedItem(String productId, int quantity) {
	        // A null product or a non-positive quantity returns before anything is saved or the
	        // scene changes.
	        if (productId == null || quantity <= 0) {
	            return;
	        }
	        	// Both totals are read once. Each product id matches at most one branch, since all
	        	// the strings differ.
	        	long nPoint = UserOptions.getInstance().GetPoint();
	        	int nGoldKeyPoint  = UserOptions.getInstance().GetGoldKey();
				// Coin amounts use long arithmetic (the L suffix), so large quantities do not
				// overflow int. Example: the 10000coin pack with quantity 2 adds 11000 * 2 = 22000
				// points.
				if (productId.equals("kr.solriria.xmasslotchamppro.5000coin")) {
					nPoint += 5000L * quantity;
					UserOptions.getInstance().SetPoint(nPoint);
				}
				if (productId.equals("kr.solriria.xmasslotchamppro.10000coin")) {
	        		nPoint += 11000L * quantity;
	        		UserOptions.getInstance().SetPoint(nPoint);
				}
				if (productId.equals("kr.solriria.xmasslotchamppro.30000coin")) {
	        		nPoint += 39000L * quantity;
	        		UserOptions.getInstance().SetPoint(nPoint);
				}
				if (productId.equals("kr.solriria.xmasslotchamppro.60000coin")) {
	        		nPoint += 90000L * quantity;
	        		UserOptions.getInstance().SetPoint(nPoint);
				}
				if (productId.equals("kr.solriria.xmasslotchamppro.120000coin")) {
	        		nPoint += 264000L * quantity;
	        		UserOptions.getInstance().SetPoint(nPoint);
				}
				if (productId.equals("kr.solriria.xmasslotchamppro.350000coin")) {
	        		nPoint += 875000L * quantity;
	        		UserOptions.getInstance().SetPoint(nPoint);
				}
				if (productId.equals("kr.solriria.xmasslotchamppro.750000coin")) {
	        		nPoint += 2250000L * quantity;
	        		UserOptions.getInstance().SetPoint(nPoint);
				}
	        	
	        	// Gold key sums use int arithmetic. Example: the 30goldkey pack with quantity 3
	        	// adds 90 keys.
	        	if (productId.equals("kr.solriria.xmasslotchamppro.5goldkey")) {
	        		nGoldKeyPoint += 5 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	if (productId.equals("kr.solriria.xmasslotchamppro.10goldkey")) {
	        		nGoldKeyPoint += 10 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	if (productId.equals("kr.solriria.xmasslotchamppro.30goldkey")) {
	        		nGoldKeyPoint += 30 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	if (productId.equals("kr.solriria.xmasslotchamppro.60goldkey")) {
	        		nGoldKeyPoint += 60 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	if (productId.equals("kr.solriria.xmasslotchamppro.120goldkey")) {
	        		nGoldKeyPoint += 120 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	if (productId.equals("kr.solriria.xmasslotchamppro.350goldkey")) {
	        		nGoldKeyPoint += 350 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	if (productId.equals("kr.solriria.xmasslotchamppro.750goldkey")) {
	        		nGoldKeyPoint += 750 * quantity;
	             	UserOptions.getInstance().SetGoldKey(nGoldKeyPoint);
	        	}
	        	

	        	// The new totals are saved first, then the shop flag is set and the shop scene
	        	// replaces the current one, so the updated balance is shown.
	        	UserOptions.getInstance().export();
	        	UserOptions.getInstance().setInShop(true);
	        	System.out.print("==============> buy success");
	        	CCDirector.sharedDirector().replaceScene(SceneShop.scene());
	    }

	    @Override
	    public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
	            Consts.ResponseCode responseCode) {
	        // Both response branches are empty; currency is only granted in onPurchaseStateChange.
	        if (responseCode == Consts.ResponseCode.RESULT_OK) {
	        	
	        } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
	        	
	        }
	    }

	    @Override
	    public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
	            Consts.ResponseCode responseCode) {
	    }
	}

	/**
	 * Maps ids 0 to 6 to the coin packs and ids 7 to 13 to the gold key packs, in the same order
	 * as grantPurchasedItem.
	 */
	public void BuyItem(int id){
		
		String itemName = "";
		
		if (id == 0) {
			itemName = "kr.solriria.xmasslotchamppro.5000coin";
		} else if (id == 1) {
			itemName = "kr.solriria.xmasslotchamppro.10000coin";
		} else if (id == 2) {
			itemName = "kr.solriria.xmasslotchamppro.30000coin";
		} else if (id == 3) {
			itemName = "kr.solriria.xmasslotchamppro.60000coin";
		} else if (id == 4) {
			itemName = "kr.solriria.xmasslotchamppro.120000coin";
		} else if (id == 5) {
			itemName = "kr.solriria.xmasslotchamppro.350000coin";
		} else if (id == 6) {
			itemName = "kr.solriria.xmasslotchamppro.750000coin";
		} else if (id == 7) {
			itemName = "kr.solriria.xmasslotchamppro.5goldkey";
		} else if (id == 8) {
			itemName = "kr.solriria.xmasslotchamppro.10goldkey";
		} else if (id == 9) {
			itemName = "kr.solriria.xmasslotchamppro.30goldkey";
		} else if (id == 10) {
			itemName = "kr.solriria.xmasslotchamppro.60goldkey";
		} else if (id == 11) {
			itemName = "kr.solriria.xmasslotchamppro.120goldkey";
		} else if (id == 12) {
			itemName = "kr.solriria.xmasslotchamppro.350goldkey";
		} else if (id == 13) {
			itemName = "kr.solriria.xmasslotchamppro.750goldkey";
		} 		
		// A false return from the request shows the billing-not-supported dialog; success only
		// starts the flow, and items are granted later by the observer.
		if (!mBillingService.requestPurchase(itemName, "inapp", "REQUEST_PURCHASE")) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}
	
}
