/*
 * Side-menu panel that shows the signed-in user's profile and sends taps on its rows to other
 * screens. onCreateView inflates the layout, keeps the profile views in fields and routes every
 * row's click to onClick on this fragment. Each onResume refills those views from the
 * application's login user, or resets them to fixed placeholders when nobody is logged in, and
 * starts analytics page timing that onPause ends. onClick checks login state only for the profile
 * row and the avatar; the collect, comment and setting rows open UserActiveActivity with a mode
 * constant whatever the login state.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.MainActivity;
import com.brabevex.app.activity.UserActiveActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.utils.ImageUtil;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.widget.RingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class MenuFragment extends BaseFragment{
	private RingImageView user_avatar;
	private TextView user_name;
	private TextView user_credit;
	private TextView user_sign;
	private ImageView user_vip;
	private MainActivity mActivity;
	/**
	 * Display options for the avatar loader, built once per fragment with bg_photo as the default
	 * image.
	 */
	private DisplayImageOptions mImgDio = ImageUtil.getDefaultDio(R.drawable.bg_photo);
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// The cast requires a MainActivity host; attaching this fragment to any other activity
		// throws ClassCastException.
		mActivity = (MainActivity) activity;
	}
	    /** 
	* @Description: 初始化界面
	*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		//设置按钮
		LinearLayout setting = (LinearLayout) view.findViewById(R.id.menu_item_setting);
		
		user_avatar = (RingImageView) view.findViewById(R.id.user_avatar);
		user_name = (TextView) view.findViewById(R.id.user_name);
		user_credit = (TextView) view.findViewById(R.id.user_credit);
		user_sign = (TextView) view.findViewById(R.id.user_sign);
		user_vip = (ImageView) view.findViewById(R.id.iv_vip);
		
		RelativeLayout user_info = (RelativeLayout) view.findViewById(R.id.menu_item_user_info);
		RelativeLayout my_collect = (RelativeLayout) view.findViewById(R.id.menu_item_my_collect);
		RelativeLayout my_comment = (RelativeLayout) view.findViewById(R.id.menu_item_my_comment);
		RelativeLayout feedback = (RelativeLayout) view.findViewById(R.id.menu_item_feedback);
		//注册监听
		setting.setOnClickListener(this);
		user_avatar.setOnClickListener(this);
		user_info.setOnClickListener(this);
		my_collect.setOnClickListener(this);
		my_comment.setOnClickListener(this);
		feedback.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("MenuFragment"); //统计页面
		UserInfoMode user = MyApplication.getInstance().getLoginUser();
		if(MyApplication.getInstance().isLogin())
		{
			// Each field is written only when non-empty, so a blank nickname, credit or avatar
			// leaves whatever the view already shows.
			if(user.nickname != null && !TextUtils.isEmpty(user.nickname))
			{
				user_name.setText(user.nickname);
			}
			if(user.prize != null && !TextUtils.isEmpty(user.prize))
			{
				user_credit.setText("积分："+user.prize);
			}
			if(user.des != null && !TextUtils.isEmpty(user.des))
			{
				user_sign.setText(user.des);
			}else
			{
				user_sign.setText(R.string.logo_name);
			}
			if(user.avatar != null && !TextUtils.isEmpty(user.avatar))
			{
				ImageLoader.getInstance().displayImage(user.avatar, user_avatar, mImgDio);
			}
			//是否是VIP
			if("1".equals(user.is_vip))
			{
				user_vip.setBackgroundResource(R.drawable.user_info_vip);
			}else if("0".equals(user.is_vip))
			{
				user_vip.setBackgroundResource(R.drawable.no_vip);
			}
		}else
		{
			// The logged-out branch resets every profile view, so details from a previous login do
			// not stay visible.
			user_name.setText("雷锋网");
			user_avatar.setImageResource(R.drawable.bg_photo);
			user_credit.setText("积分：0");
			user_vip.setBackgroundResource(R.drawable.no_vip);
			user_sign.setText(R.string.logo_name);
		}
	}
	
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("MenuFragment"); 
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.menu_item_user_info:
			if(MyApplication.getInstance().isLogin()){
				UIHelper.showUserActivity(getActivity());
				
			}else{
				UIUtils.showToastSafe("请先登录！");
				UIHelper.showLoginActivity(getActivity());
			}
		
			break;
		case R.id.user_avatar:
			// The avatar acts only when logged out; a tap while logged in does nothing.
			if(!MyApplication.getInstance().isLogin()){
				UIHelper.showLoginActivity(getActivity());
			}
			break;
		case R.id.menu_item_my_comment:
			UIHelper.showUserActive(getActivity(),UserActiveActivity.MY_COMMENT);
			break;
		case R.id.menu_item_my_collect:
			UIHelper.showUserActive(getActivity(),UserActiveActivity.MY_COLLECT);
			break;
		case R.id.menu_item_feedback:
			// Feedback is handed to the feedback agent's own screen, built on the current
			// activity.
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;
		case R.id.menu_item_setting:
			UIHelper.showUserActive(getActivity(),UserActiveActivity.SETTING);
			break;
		default:
			break;
		}
	}
}
