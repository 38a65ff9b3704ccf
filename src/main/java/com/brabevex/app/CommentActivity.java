/*
 * Shows the comments for one article and lets the user post new ones. onCreate reads the comment
 * URL, post URL and title from the intent extras and wires the buttons. It then registers a
 * receiver for the CommentView_Refresh broadcast and builds the list; onDestroy unregisters that
 * receiver. Loading and posting run through CommentLoadTask and CommentSubmitTask, and any gesture
 * the detector reports closes the screen.
 */
package com.brabevex.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brabevex.app.data.CommentList;

/**
 * 评论浏览及发表
 * 
 */
public class CommentActivity extends BaseActivity {
    LinearLayout commentContainer;
    ListView commentList;
    Button postButton;
    Button refreshButton;
    EditText commentInput;
    ImageView backButton;
    
    CommentAdapter listAdapter;
    /**
     * commentData holds the CommentList data, and listAdapter is the ListView adapter built
     * over it.
     */
    CommentList commentData;
    
    String commentUrl;
    String postCommentUrl;
    String articleTitle;

    CommentRefreshReceiver refreshReceiver;
    
	GestureDetector gestureDetector;

	/**
	 * 发表按钮点击
	 */
	private View.OnClickListener postClickListener = new CommentPostListener(this);
	
	/**
	 * 刷新按钮点击
	 */
	private View.OnClickListener refreshClickListener = new CommentRefreshListener(this);
    
    /**
     * 初始化列表
     */
    private void initList() {
    	// Needs commentUrl and commentList set first, so it runs after onCreate has read the
    	// extras and found the views; the adapter is attached before CommentLoadTask starts.
    	commentData = new CommentList(this, commentUrl);
    	listAdapter = new CommentAdapter(this, commentData);
    	commentList.setAdapter(listAdapter);
    	new CommentLoadTask(this).execute();
    }
    
	/**
	 * 初始化滑动关闭功能
	 */
	private void initGestureDetector() {
		gestureDetector = new GestureDetector(this, new CommentGestureListener(this));
	}

	/**
	 * 提交评论
	 */
	public void submitComment() {
		new CommentSubmitTask(this).execute();
	}

	/**
	 * 处理滑动关闭事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch sequence that CommentGestureListener reports as handled closes the screen;
		// all other touches follow normal dispatch.
		if (gestureDetector.onTouchEvent(event)) {
			finish();
			return true;
		}

		return super.dispatchTouchEvent(event);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		
    	Bundle bundle = new Bundle();
    	Intent intent = getIntent();
    	// getExtras replaces the empty Bundle created above; the intent is expected to carry
    	// commenturl, postcommenturl and title.
    	bundle = intent.getExtras();
    	commentUrl = bundle.getString("commenturl");
    	postCommentUrl = bundle.getString("postcommenturl");
    	articleTitle = bundle.getString("title");
		
		commentContainer = (LinearLayout) findViewById(R.id.comment_container);
		commentList = (ListView) findViewById(R.id.comment_list);
	    
		/** 按钮处理部分 */
		postButton = (Button) findViewById(R.id.post_button);
		refreshButton = (Button) findViewById(R.id.refresh_button);
		commentInput = (EditText) findViewById(R.id.comment_input);
	    
		/** 返回箭头 */
		backButton = (ImageView) findViewById(R.id.back_arrow);
		backButton.setOnClickListener(new CommentBackListener(this));
		
		postButton.setOnClickListener(postClickListener);
		refreshButton.setOnClickListener(refreshClickListener);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		refreshReceiver = new CommentRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.brabevex.app.action.CommentView_Refresh"));
		
		initList();
		initGestureDetector();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}
}
