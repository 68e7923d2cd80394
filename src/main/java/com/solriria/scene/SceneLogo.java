/*
 * Empty scene; each scene() call returns a new instance.
 */
package com.solriria.scene;

import org.cocos2d.layers.CCScene;

public class SceneLogo extends CCScene {

	public static CCScene scene() {
		return new SceneLogo();
	}
}
