package com.example.showgiftutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows a tutorial page (an animated picture) from the app's assets.
 */
public class GifWebView extends WebView {

	public GifWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the page at path, such as file:///android_asset/responsive/eye-gif2.html. */
	public void setGifAssetPath(String path) {
		loadUrl(path);
	}
}
