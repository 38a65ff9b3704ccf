/*
 * Builds the settings screen: cache size and clearing, detail font size, push notifications,
 * update check and a market link. The fragment is the click listener for every row, and onClick
 * routes each click by view id. The push toggle and initData share one stored flag,
 * KEY_NOTIFICATION_ACCEPT, which decides whether JPush is resumed or stopped. The cache figure is
 * computed once, when the view is built, and set to "0KB" after a clear.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.UserActiveActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.dialog.CommonDialog;
import com.brabevex.app.dialog.DialogHelper;
import com.brabevex.app.utils.FileUtil;
import com.brabevex.app.utils.MethodsCompat;
import com.brabevex.app.utils.TDevice;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.widget.togglebutton.ToggleButton;
import com.brabevex.app.widget.togglebutton.ToggleButton.OnToggleChanged;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class SettingFragment extends BaseFragment {
	private TextView mTvCacheSize;
	private UserActiveActivity mActivity;
	private ToggleButton mNotify;
	private TextView mTvFontSize;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a UserActiveActivity, or this cast throws. It is also the context
		// passed to JPush.
		mActivity = (UserActiveActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_setting, container, false);
		// 清除缓存
		RelativeLayout clear_cache = (RelativeLayout) view
				.findViewById(R.id.clear_cache);
		// 设置字体大小
		RelativeLayout fontsize = (RelativeLayout) view
				.findViewById(R.id.rl_fontsize);
		// 检查更新
		RelativeLayout version = (RelativeLayout) view
				.findViewById(R.id.new_version);
		// 给我们赞
		RelativeLayout zan = (RelativeLayout) view.findViewById(R.id.rl_zan);
		// 接收推送
		RelativeLayout notify = (RelativeLayout) view
				.findViewById(R.id.rl_notify);

		mTvCacheSize = (TextView) view.findViewById(R.id.tv_cache_size);
		mTvFontSize = (TextView) view.findViewById(R.id.tv_fontsize);
		mTvFontSize.setText(MyApplication.getDetailFontSizeStr());
		mNotify = (ToggleButton) view.findViewById(R.id.tb_notify);
		clear_cache.setOnClickListener(this);
		zan.setOnClickListener(this);
		fontsize.setOnClickListener(this);
		notify.setOnClickListener(this);
		version.setOnClickListener(this);
		// Every change of the toggle is saved and applied at once through isNotify.
		mNotify.setOnToggleChanged(new OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				isNotify(on);
			}
		});
		caculateCacheSize();
		initData();
		return view;
	}

	/**
	 * 设置通知
	 * 
	 * @param on
	 */
	public void isNotify(boolean on) {
		// Saves the choice first, then resumes or stops JPush to match, so the stored flag and the
		// push state agree.
		if (on) {
			MyApplication.set("KEY_NOTIFICATION_ACCEPT", true);
			JPushInterface.resumePush(mActivity);
		} else {
			MyApplication.set("KEY_NOTIFICATION_ACCEPT", false);
			JPushInterface.stopPush(mActivity);
		}
	}

	@Override
	public void initData() {
		// An unset flag counts as on. Each view build applies the stored state again, to both the
		// toggle and JPush.
		if (MyApplication.get("KEY_NOTIFICATION_ACCEPT", true)) {
			mNotify.setToggleOn();
			JPushInterface.resumePush(mActivity);
		} else {
			mNotify.setToggleOff();
			JPushInterface.stopPush(mActivity);
		}
	}

	private void caculateCacheSize() {
		long fileSize = 0;
		String cacheSize = "0KB";
		File filesDir = getActivity().getFilesDir();
		File cacheDir = getActivity().getCacheDir();

		// Adds internal files and internal cache, and on FROYO or later also the external cache
		// directory.
		fileSize += FileUtil.getDirSize(filesDir);
		fileSize += FileUtil.getDirSize(cacheDir);
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (MyApplication.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = MethodsCompat
					.getExternalCacheDir(getActivity());
			fileSize += FileUtil.getDirSize(externalCacheDir);
		}
		// A total of zero keeps the "0KB" default instead of formatting zero.
		if (fileSize > 0)
			cacheSize = FileUtil.formatFileSize(fileSize);
		mTvCacheSize.setText(cacheSize);
	}

	private void clearCache() {
		CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(getActivity());
		dialog.setMessage(R.string.clear_cache_tv);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After clearing, the label is set straight to "0KB" and is not measured again.
				UIHelper.clearAppCache(getActivity());
				mTvCacheSize.setText("0KB");
				dialog.dismiss();
				}
			});
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_cache:
			clearCache();
			break;
		case R.id.rl_zan:
			TDevice.openAppInMarket(getActivity());
			break;
		case R.id.rl_notify:
			// Tapping anywhere on the row toggles the button, so the whole row acts as the switch.
			mNotify.toggle();
			break;
		case R.id.new_version:
			updateClick();
			break;
		case R.id.rl_fontsize:
			handleFontSize();
			break;

		default:
			break;
		}
	}

	private void updateClick() {
		// 关闭友盟自动弹出更新对话框
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Status 0 shows the library's update dialog, and 1 to 3 only show a toast. Any
				// other code does nothing.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
					break;
				case 1: // has no update
					UIUtils.showToastSafe("已经是最新版本");
					break;
				case 2: // none wifi
					UIUtils.showToastSafe("没有wifi连接， 只在wifi下更新");
					break;
				case 3: // time out
					UIUtils.showToastSafe("网络连接超时");
					break;
				}
			}
		});
		// Starts the check, and the result arrives in the listener set just above.
		UmengUpdateAgent.update(getActivity());

	}

	private void handleFontSize() {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(getActivity());
		dialog.setTitle(R.string.font_size);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(getResources().getStringArray(R.array.font_size), new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is the index into R.array.font_size and is stored as is.
				// The label is then refreshed from the stored value, not from the clicked text.
				dialog.dismiss();
				MyApplication.setDetailFontSize(position);
				mTvFontSize.setText(MyApplication.getDetailFontSizeStr());
			}

		});
		dialog.show();
	}

}
