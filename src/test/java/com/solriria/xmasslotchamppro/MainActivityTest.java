/*
 * Robolectric tests that drive MainActivity through its lifecycle and check the starting scene,
 * background music, purchases, saved coins and gold keys, and sharing. Purchases are answered
 * through the billing stub's static purchaseAnswer, and UserOptions is a static singleton, so each
 * test resets both.
 */
package com.solriria.xmasslotchamppro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;

import bayaba.test.billing.BillingService;
import bayaba.test.billing.Consts;

import com.solriria.logic.UserOptions;
import com.solriria.scene.SceneLogo;
import com.solriria.scene.SceneShop;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A fresh start: UserOptions is made anew from the saved values. */
	@Before
	public void forgetUserOptions() throws Exception {
		// Clears the static singleton by reflection, so the next getInstance reads points and gold
		// keys from saved preferences again instead of keeping another test's values.
		Field instance = UserOptions.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void answerUnpaid() {
		// The answer is static; left at PURCHASED, it would make later tests' purchases succeed.
		BillingService.purchaseAnswer = Consts.PurchaseState.CANCELED;
	}

	private ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void launcherStartsLogoSceneOrShopAfterPurchase() throws Exception {
		// Starts whichever activity the manifest names as the launcher, so the launcher entry
		// itself is checked.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launched = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launched, launch).setup();
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof SceneLogo);

		// Set before the next start, the shop flag makes the new activity open the shop scene.
		UserOptions.getInstance().setInShop(true);
		start();
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof SceneShop);
	}

	@Test
	public void startLoadsMusicAndPauseStopsIt() {
		DataSource bgm = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.bgm);
		// MediaInfo(100, 0) registers a 100 ms track with no preparation delay for the expected
		// bgm source.
		ShadowMediaPlayer.addMediaInfo(bgm, new ShadowMediaPlayer.MediaInfo(100, 0));
		MediaPlayer[] created = new MediaPlayer[1];
		// This is an array because the lambda may only change the contents of an effectively final
		// variable.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		ActivityController<MainActivity> controller = start();
		assertEquals(bgm, shadowOf(created[0]).getDataSource());

		created[0].start();
		controller.pause();
		assertFalse(created[0].isPlaying());
	}

	@Test
	public void pausedActivityGetsNoPurchaseUntilResumed() {
		BillingService.purchaseAnswer = Consts.PurchaseState.PURCHASED;
		// The billing stub answers only the observer registered in ResponseHandler, so while the
		// activity is paused the paid purchase grants nothing.
		ActivityController<MainActivity> controller = start().pause();
		controller.get().BuyItem(0);
		assertEquals(0, UserOptions.getInstance().GetPoint());

		controller.resume().get().BuyItem(0);
		assertEquals(5000, UserOptions.getInstance().GetPoint());
	}

	@Test
	public void stopSavesCoinsAndGoldKeysForNextStart() throws Exception {
		ActivityController<MainActivity> controller = start();
		// A value past the int range checks that points are kept and saved as a long.
		UserOptions.getInstance().SetPoint(123456789012L);
		UserOptions.getInstance().SetGoldKey(42);
		controller.pause().stop();
		assertEquals(123456789012L, controller.get().loadLong("Point"));
		assertEquals(42, controller.get().loadInt("GoldKey"));

		// Dropping the singleton and starting again shows that both values come back from storage.
		forgetUserOptions();
		start();
		assertEquals(123456789012L, UserOptions.getInstance().GetPoint());
		assertEquals(42, UserOptions.getInstance().GetGoldKey());
	}

	@Test
	public void purchaseGrantsOnlyWhenPaidForKnownItems() {
		MainActivity activity = start().get();
		// The answer is still CANCELED here, so nothing is granted and the logo scene stays.
		activity.BuyItem(1);
		assertEquals(0, UserOptions.getInstance().GetPoint());
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof SceneLogo);

		BillingService.purchaseAnswer = Consts.PurchaseState.PURCHASED;
		activity.BuyItem(1);
		activity.BuyItem(8);
		activity.BuyItem(14);
		// Items 1, 8 and 14 together give 11000 points and 10 gold keys, read from preferences, so
		// a paid purchase is saved at once.
		assertEquals(11000, activity.loadLong("Point"));
		assertEquals(10, activity.loadInt("GoldKey"));
		assertTrue(UserOptions.getInstance().isInShop());
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof SceneShop);
	}

	@Test
	public void shareOpensPagesAndKakaoTalkOnlyWhenInstalled() {
		MainActivity activity = start().get();
		activity.gotoFaceBook();
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("http://www.facebook.com/pages/Sample-Games/100000000000000", facebook.getDataString());
		activity.gotoTwiter();
		assertEquals("https://mobile.twitter.com/SampleGames", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.sendKaKaoMsg();
		// With no app registered for the KakaoLink view intent, sending starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A resolver for that intent makes KakaoLink.isAvailableIntent report KakaoTalk as
		// installed.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://sendurl")), new ResolveInfo());
		activity.sendKaKaoMsg();
		Uri link = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("Play Slots Champ !", link.getQueryParameter("msg"));
		assertEquals(app.getPackageName(), link.getQueryParameter("appid"));
		assertEquals("1.0", link.getQueryParameter("appver"));
	}
}
