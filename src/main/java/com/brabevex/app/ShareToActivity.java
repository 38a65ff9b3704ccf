/*
 * Runs one share action chosen by the integer share_type extra, then closes. onCreate reads the
 * extras and calls startShare, which hands the work to ShareHandler, ShareWeiboTask or a per-type
 * async task. onActivityResult passes any result that is not a cancelled request 1 to
 * ShareResultTask. handleActivityResult routes a result by type to the share handler, its auth
 * handler or the task. finishWithResult turns shareResult into a toast and ends through
 * onBackPressed. Progress-bar changes from openEditor and onActivityResult go through uiHandler
 * messages.
 */
package com.brabevex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brabevex.app.util.StringUtil;

public class ShareToActivity extends BaseActivity{

	int shareType;
	String shareContent;
	String shareImage;
	String shareTitle;
	String shareUrl;
	ProgressBar progressBar;
	ShareTask shareTask;
	/**
	 * Outcome code read by finishWithResult. 1 and -1 mean the share succeeded or failed, 101 and
	 * -101 mean a follow succeeded or failed, -102 means already following, and 0 means no
	 * outcome.
	 */
	int shareResult;
	ShareResultHolder shareResultHolder;
	String toastMessage;

	private ShareHandler shareHandler;
	private ShareWeiboTask shareWeiboTask;

	private Handler uiHandler = new ShareUiHandler(this);
	Handler resultHandler = new ShareResultHandler(this);

	String screenName;

	private void startAction(int type)
	{
		// Types 1 and 101 share the ShareHandler path. A type without a case, such as the default
		// 0 from onCreate, starts nothing.
		switch (type)
		{
		case 1:
		case 101:
			shareHandler = new ShareHandler(this);
			shareHandler.startShare();
			break;
		case 2:
			new ShareTextTask(this).execute();
			break;
		case 3:
			new ShareImageTask(this).execute();
			break;
		case 4:
			new ShareLinkTask(this).execute();
			break;
		case 5:
			shareWeiboTask = new ShareWeiboTask(this);
			if (!shareWeiboTask.showProgress)
			{
				// The bar is hidden when the weibo task shows no progress of its own.
				progressBar.setVisibility(View.GONE);
			}
			shareWeiboTask.startShare();
		}
	}

	final void handleActivityResult(int type, int requestCode, int resultCode, Intent data)
	{
		switch (type)
		{
		case 1:
		case 101:
			// Request code 1 (the editor), or a missing auth handler, sends the result to
			// ShareHandler itself. Any other request code goes to its auth handler.
			if ((requestCode == 1) || (shareHandler.authHandler == null))
			{
				shareHandler.handleResult(requestCode, resultCode, data);
			}
			else
			{
				shareHandler.authHandler.handleResult(requestCode, resultCode, data);
			}
			break;
		case 2:
			// Any code other than RESULT_OK is passed to the task unchanged.
			if (resultCode != RESULT_OK)
			{
				shareTask.handleResult(requestCode, resultCode, data);
			}
			else
			{
				// the editor returned the edited text
				String shareAfterUpdate = data.getExtras().getString("share_content");
				// An empty edit keeps the original text, so the share carries either the content
				// passed in or its non-empty replacement.
				if (!StringUtil.isEmpty(shareAfterUpdate))
				{
					shareContent = shareAfterUpdate;
				}
				shareTask.share(shareContent, shareImage);
			}
			break;
		case 5:
			String newContent = data.getExtras().getString("share_content");
			if (!StringUtil.isEmpty(newContent))
			{
				shareContent = newContent;
			}
			shareWeiboTask.share(shareTitle, shareContent, shareUrl, shareImage);
		}
	}

	public void startShare()
	{
		startAction(shareType);
	}

	public void finishWithResult()
	{
		// Image shares (type 3) and a zero result skip the toast: they only hide the bar and
		// close. A nonzero code other than the five listed leaves everything as it is.
		if ((shareResult != 0) && (shareType != 3))
		{
			if (shareResult == 1)
			{
				progressBar.setVisibility(View.GONE);
				toastMessage = "分享成功！";
				Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
				onBackPressed();
			}
			else if (shareResult == -1)
			{
				progressBar.setVisibility(View.GONE);
				toastMessage = "分享失败！";
				Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
				onBackPressed();
			}
			else if (shareResult == 101)
			{
				progressBar.setVisibility(View.GONE);
				toastMessage = "关注成功！";
				Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
				onBackPressed();
			}
			else if (shareResult == -101)
			{
				progressBar.setVisibility(View.GONE);
				toastMessage = "关注失败！";
				Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
				onBackPressed();
			}
			else if (shareResult == -102)
			{
				progressBar.setVisibility(View.GONE);
				toastMessage = "已经关注！";
				Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
				onBackPressed();
			}
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			onBackPressed();
		}
	}

	public void openEditor()
	{
		// The UI handler hides the progress bar before the editor starts.
		uiHandler.sendEmptyMessage(View.GONE);
		Intent intent = new Intent(this, ShareEditerActivity.class);
		intent.putExtra("share_content", shareContent);
		intent.putExtra("share_image", shareImage);
		// Request code 1 is what onActivityResult and handleActivityResult test for to recognise
		// the editor's answer.
		startActivityForResult(intent, 1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		// Any touch on this screen ends it, and returning true consumes the event so no view
		// receives it.
		onBackPressed(); 
		return true; 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if ((requestCode == 1) && (resultCode == RESULT_CANCELED))
		{
			onBackPressed();
		}
		else
		{
			// The visibility constant itself serves as the message code for ShareUiHandler.
			uiHandler.sendEmptyMessage(View.VISIBLE);
			// The UI handler shows the progress bar before ShareResultTask takes the result.
			new ShareResultTask(this, requestCode, resultCode, data).start();
		}
	}

	@Override
	public void onBackPressed() 
	{ 
		switch (shareType)
		{
		case 2:
			// Only type 2 releases its task here, before finish.
			shareTask.release();
		}

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_share_to);

		progressBar = (ProgressBar)findViewById(R.id.share_to_progress);
		shareType = getIntent().getIntExtra("share_type", 0);
		shareContent = getIntent().getStringExtra("share_content");
		shareImage = getIntent().getStringExtra("share_image");
		shareTitle = getIntent().getStringExtra("share_title");
		shareUrl = getIntent().getStringExtra("share_url");
		screenName = getIntent().getStringExtra("create_screen_name");

		startShare();
	}
}
