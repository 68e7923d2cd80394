/*
 * Contentless scene; each scene() call makes a new instance.
 */
package com.solriria.scene;

import org.cocos2d.layers.CCScene;

public class SceneShop extends CCScene {

	public static CCScene scene() {
		return new SceneShop();
	}
}
