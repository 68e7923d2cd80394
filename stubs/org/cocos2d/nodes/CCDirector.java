// Stand-in for the cocos2d-android engine's director: it keeps the view it is attached to
// and the running scene, and renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;

public class CCDirector {

	public static final int kCCDeviceOrientationLandscapeLeft = 2;

	private static CCDirector _sharedDirector;

	private CCGLSurfaceView openGLView;
	private CCScene runningScene;

	public static CCDirector sharedDirector() {
		if (_sharedDirector == null)
			_sharedDirector = new CCDirector();
		return _sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view) {
		openGLView = view;
	}

	public Activity getActivity() {
		return openGLView == null ? null : (Activity) openGLView.getContext();
	}

	public void setDeviceOrientation(int orientation) {
	}

	public void setDisplayFPS(boolean display) {
	}

	public void setAnimationInterval(double interval) {
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	/**
	 * Here the scene becomes current at once; the engine's director only swaps it in on its next
	 * drawn frame.
	 */
	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void end() {
		runningScene = null;
		openGLView = null;
	}
}
