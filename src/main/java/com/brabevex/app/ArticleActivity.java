/*
 * Displays one article in a WebView. The article comes either from a direct url extra or from a
 * position into the shared channelCache list. onCreate resolves the url, applies the font_size
 * preference to the WebView, wires the bottom buttons and side arrows, then starts
 * ArticleLoadTask. The previous and next methods step the position through channelCache, reload,
 * and broadcast the new position on the ChannelView_Refresh action that HomeActivity registers
 * for. The menu key toggles barsVisible and animateBars moves the bars to match, while a reported
 * gesture closes the screen or opens comments depending on swipeDirection.
 */
package com.brabevex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevex.app.data.ArticleCache;
import com.brabevex.app.json.ArticleInfo;
import com.brabevex.app.util.AppPreferences;
import com.brabevex.app.util.StringUtil;
import com.brabevex.app.util.ToastUtil;

/**
 * 单篇文章查看-activity
 */
public class ArticleActivity extends BaseActivity {
	RelativeLayout progressLayout;
	TextView titleView;
	WebView webView;
	String articleTitle;
	/**
	 * Starts as an empty object rather than null, so the comments gesture in dispatchTouchEvent
	 * has an object to pass even before an article has loaded.
	 */
	ArticleInfo articleInfo = new ArticleInfo();

	private String articleUrl;
	/**
	 * Index into MainApp's channelCache, or -1 when the intent carried no position.
	 */
	private int articlePosition;

	LinearLayout bottomBar;
	LinearLayout topBar;

	private ImageView prevArrow;
	private ImageView nextArrow;

	private Button prevButton;
	private Button nextButton;
	private Button shareButton;
	private Button commentButton;
	
	ArticleCache articleCache;
	Context context;
	boolean barsVisible = true;
	/**
	 * True only when the intent had a position of 0 or more and no url; it decides whether the top
	 * bar is kept and animated.
	 */
	boolean fromList = false;

	GestureDetector gestureDetector;
	float touchStartX;
	float touchStartY;
	/**
	 * Read in dispatchTouchEvent once the detector reports a gesture: -1 closes the screen, 1
	 * opens comments, and any other value consumes the touch with no action. Nothing in this class
	 * writes it.
	 */
	int swipeDirection = 0;

	/**
	 * 加载文章数据
	 */
	private void loadArticle() {
		// Runs asynchronously on the current articleUrl, so callers set articleUrl and
		// articleTitle before calling.
		new ArticleLoadTask(this).execute(articleUrl);
	}

	/**
	 * 初始化下面按钮条
	 */
	private void initBottomButtons() {
		
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		prevButton = (Button) findViewById(R.id.bottom_button_prev);
		nextButton = (Button) findViewById(R.id.bottom_button_next);
		shareButton = (Button) findViewById(R.id.bottom_button_share);
		commentButton = (Button) findViewById(R.id.bottom_button_comment);
		
		prevButton.setOnClickListener(new ArticlePrevListener(this));
		nextButton.setOnClickListener(new ArticleNextListener(this));
		shareButton.setOnClickListener(new ArticleShareListener(this));
		commentButton.setOnClickListener(new ArticleCommentListener(this));
	}
	
	/**
	 * 初始化侧边箭头
	 */
	private void initSideArrows() {
		
		topBar = (LinearLayout) findViewById(R.id.top_bar);
		prevArrow = (ImageView) findViewById(R.id.prev_arrow);
		nextArrow = (ImageView) findViewById(R.id.next_arrow);
		
		// A screen opened with a direct url has no list to step through, so the top bar is removed
		// from layout.
		if (!fromList) {
			topBar.setVisibility(View.GONE);
		}
		
		prevArrow.setOnClickListener(new PrevArrowListener(this));
		nextArrow.setOnClickListener(new NextArrowListener(this));
	}
	
	/**
	 * Brings both bars in line with barsVisible. The top bar slides horizontally by its own width,
	 * and only when fromList. The bottom bar fades. Each animation lasts 150 ms and holds its end
	 * state through setFillAfter.
	 */
	final void animateBars() {

		TranslateAnimation translateAnim1 = new TranslateAnimation(0, topBar.getWidth(), 0, 0);
		translateAnim1.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
		translateAnim1.setDuration(150);
		translateAnim1.setFillAfter(true);
		translateAnim1.setAnimationListener(new TopBarHideListener(this));
		
		TranslateAnimation translateAnim2 = new TranslateAnimation(topBar.getWidth(), 0, 0, 0);
		translateAnim2.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
		translateAnim2.setDuration(150);
		translateAnim2.setFillAfter(true);
		translateAnim2.setAnimationListener(new TopBarShowListener(this));

		AlphaAnimation alphaAnim1 = new AlphaAnimation(1, 0);
		alphaAnim1.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
		alphaAnim1.setDuration(150);
		alphaAnim1.setFillAfter(true);
		alphaAnim1.setAnimationListener(new BottomBarHideListener(this));

		AlphaAnimation alphaAnim2 = new AlphaAnimation(0, 1);
		alphaAnim2.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
		alphaAnim2.setDuration(150);
		alphaAnim2.setFillAfter(true);
		alphaAnim2.setAnimationListener(new BottomBarShowListener(this));
		
		
		// An animation starts only when the bar's current visibility differs from the requested
		// state, so a bar already in that state is left alone; e.g. barsVisible true with topBar
		// GONE plays the slide from its width back to 0.
		if (fromList && barsVisible && (topBar.getVisibility() == View.GONE)) {
			topBar.startAnimation(translateAnim2);
		} else if (fromList && !barsVisible && (topBar.getVisibility() == View.VISIBLE)) {
			topBar.startAnimation(translateAnim1);
		}
		
		if (barsVisible && (bottomBar.getVisibility() == View.GONE)) {
			bottomBar.startAnimation(alphaAnim2);
		} else if (!barsVisible && (bottomBar.getVisibility() == View.VISIBLE)) {
			bottomBar.startAnimation(alphaAnim1);
		}
	}
	
	
	private void initGestureDetector() {
		
		gestureDetector = new GestureDetector(this, new ArticleGestureListener(this));
	}
	
	/**
	 * At position 0 or below, including -1 from a url-only start, this clamps to 0 and shows the
	 * top-of-list toast. Otherwise it steps back one, e.g. 3 to 2, reloads from channelCache and
	 * broadcasts position 2.
	 */
	public void showPreviousArticle() {
		if (articlePosition <= 0) {
			articlePosition = 0;
			ToastUtil.showToast(this, R.string.end_list_top);
		} else {
			articlePosition--;
			articleUrl = MainApp.getInstance().channelCache.get(articlePosition).url;
			articleTitle = MainApp.getInstance().channelCache.get(articlePosition).title;
			loadArticle();
			Intent intent = new Intent("com.brabevex.app.action.ChannelView_Refresh");
			intent.putExtra("position", articlePosition);
			this.context.sendBroadcast(intent);
		}
	}
	
	public void showNextArticle() {
		// Last valid index: with 10 cached items maxPos is 9, so at 9 the bottom-of-list toast
		// shows and nothing loads.
		int maxPos = MainApp.getInstance().channelCache.getCount() - 1;
		if (articlePosition >= maxPos) {
			articlePosition = maxPos;
			ToastUtil.showToast(this, R.string.end_list_bottom);
		} else {
			articlePosition++;
			articleUrl = MainApp.getInstance().channelCache.get(articlePosition).url;
			articleTitle = MainApp.getInstance().channelCache.get(articlePosition).title;
			loadArticle();
			Intent intent = new Intent("com.brabevex.app.action.ChannelView_Refresh");
			intent.putExtra("position", articlePosition);
			this.context.sendBroadcast(intent);
		}
	}

	

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);

		context = this;
		
		// A url extra takes priority; the article is taken from channelCache only when the url is
		// empty and a position of 0 or more was passed.
		articleUrl = getIntent().getStringExtra("url");
		articlePosition = getIntent().getIntExtra("position", -1);
		if (StringUtil.isEmpty(articleUrl) && articlePosition >= 0) {
			// fromList is set below even when channelCache is null, which leaves articleUrl empty
			// for the load task.
			if (MainApp.getInstance().channelCache != null) {
				articleUrl = MainApp.getInstance().channelCache.get(articlePosition).url;
				articleTitle = MainApp.getInstance().channelCache.get(articlePosition).title;
			}
			fromList = true;
		}

		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		titleView = (TextView) findViewById(R.id.article_title);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
        settings.setBlockNetworkImage(false);  
        settings.setLoadsImagesAutomatically(true);  

        // Maps the font_size preference, default normal, onto one of four WebView text sizes; any
        // other stored value leaves the WebView's own size in place.
        String fontScale = AppPreferences.getInstance().getString(
				"font_size", "normal");
        String[] tsvs = getResources().getStringArray(R.array.text_scale_values);
		for (int i = 0; i < tsvs.length; i++) {
	        if (fontScale.equals("smaller")) {   
	        	settings.setTextSize(WebSettings.TextSize.SMALLER);
	        } else if (fontScale.equals("normal")) {   
	        	settings.setTextSize(WebSettings.TextSize.NORMAL);
	        } else if (fontScale.equals("larger")) {   
	        	settings.setTextSize(WebSettings.TextSize.LARGER);
	        } else if (fontScale.equals("largest")) {   
	        	settings.setTextSize(WebSettings.TextSize.LARGEST);
	        }
		}
        
		
		// initSideArrows reads fromList, so the intent has to be resolved above first.
		initBottomButtons();
		initSideArrows();
		
		loadArticle();
		
		initGestureDetector();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        	// The menu key toggles both bars and is consumed; other keys get the default handling.
        	barsVisible = !barsVisible;
        	animateBars();
        	return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	if (gestureDetector.onTouchEvent(event)) {
    		if (swipeDirection == -1) {
    			finish();
    		} else if(swipeDirection == 1) {
    			ToastUtil.showComments(this, articleInfo);
    		}
    		return true;
    	} else {
	        return super.dispatchTouchEvent(event);
    	}
    }
}
