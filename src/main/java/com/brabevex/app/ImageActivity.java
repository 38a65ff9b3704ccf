/*
 * Shows one image URL in a zoomable WebView under a themed toolbar. onCreate inflates the layout
 * itself and looks up the toolbar, WebView and progress layout through the inflated view. It then
 * sets that view as the content and starts ImageLoadTask on the url extra.
 */
package com.brabevex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * 图说页面
 */
public class ImageActivity extends BaseActivity {
	WebView webView;
	RelativeLayout progressLayout;

	private String imageUrl;
	private RelativeLayout toolbar;

	/**
	 * 加载图片
	 */
	private void loadImage() {
		ImageLoadTask loader = new ImageLoadTask(this);
		loader.execute(imageUrl);
	}

	/** 
     * Called when the activity is first created. 
     */  
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
		/** URL为图片网址 */
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("url");
        // Inflated by hand, so the views are found on contentView, before setContentView, rather
        // than through the activity.
        View contentView = getLayoutInflater().inflate(R.layout.activity_image, null);

		/** 工具栏 */
		toolbar = (RelativeLayout) contentView.findViewById(R.id.image_toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.theme_colorbg_image));
		
		/** 加载网页 */
        webView = (WebView)contentView.findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.theme_colorbg_image));
        WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        progressLayout = (RelativeLayout) contentView.findViewById(R.id.progress_layout);
        
        setContentView(contentView);
        
        // Last step, after every view field is assigned and the layout is set.
        loadImage();
    }
}
