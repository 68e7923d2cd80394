// Stand-in for the cocos2d-android engine's scene: the root of what the director runs; it holds nothing.
package org.cocos2d.layers;

public class CCScene {
}
