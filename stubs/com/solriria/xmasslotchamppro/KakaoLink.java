// Replacement for the KakaoLink SDK, which no registry serves: it asks KakaoTalk to send a link
// through a VIEW intent on kakaolink://sendurl.
package com.solriria.xmasslotchamppro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KakaoLink {

	private static final String KAKAO_LINK_URI = "kakaolink://sendurl";

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KAKAO_LINK_URI));
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void openKakaoAppLink(Activity activity, String url, String message, String appId,
			String appVer, String appName, String encoding, ArrayList<Map<String, String>> metaInfoArray)
			throws UnsupportedEncodingException {
		JSONArray metaInfo = new JSONArray();
		for (Map<String, String> map : metaInfoArray)
			metaInfo.put(new JSONObject(map));
		String[][] params = { { "url", url }, { "msg", message }, { "appid", appId },
				{ "appver", appVer }, { "appname", appName }, { "metainfo", metaInfo.toString() } };
		StringBuilder link = new StringBuilder(KAKAO_LINK_URI);
		for (String[] param : params)
			link.append(link.length() == KAKAO_LINK_URI.length() ? '?' : '&')
				.append(param[0]).append('=').append(URLEncoder.encode(param[1], encoding));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));
	}
}
