/*
 * Keeps the player's points and gold keys, plus window size and a shop flag, in one shared
 * instance. The first getInstance reads points and gold keys from the director's MainActivity, so
 * the director must already be attached to it. Export writes those two values back, while window
 * size and the shop flag live only in memory.
 */
package com.solriria.logic;

import org.cocos2d.nodes.CCDirector;

import com.solriria.xmasslotchamppro.MainActivity;

public class UserOptions {

	private static final String KEY_POINT = "Point";
	private static final String KEY_GOLDKEY = "GoldKey";

	private static UserOptions instance;

	private int nWinWidth;
	private int nWinHeight;
	private boolean bInShop;
	private long nPoint;
	private int nGoldKey;

	public static UserOptions getInstance() {
		if (instance == null) {
			MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
			instance = new UserOptions();
			instance.nPoint = activity.loadLong(KEY_POINT);
			instance.nGoldKey = activity.loadInt(KEY_GOLDKEY);
		}
		return instance;
	}

	public void export() {
		MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
		// commit stores synchronously, so the values are saved by the time export returns.
		activity.getSharedPreferences().edit()
			.putLong(KEY_POINT, nPoint)
			.putInt(KEY_GOLDKEY, nGoldKey)
			.commit();
	}

	public void setWinWidth(int width) {
		nWinWidth = width;
	}

	public void setWinHeight(int height) {
		nWinHeight = height;
	}

	public boolean isInShop() {
		return bInShop;
	}

	public void setInShop(boolean inShop) {
		bInShop = inShop;
	}

	public long GetPoint() {
		return nPoint;
	}

	public void SetPoint(long point) {
		nPoint = point;
	}

	public int GetGoldKey() {
		return nGoldKey;
	}

	public void SetGoldKey(int goldKey) {
		nGoldKey = goldKey;
	}
}
