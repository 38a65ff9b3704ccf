/*
 * Describes one comment, with an optional quoted comment in quot, and can be flattened into a
 * Parcel.
 */
package com.brabevex.app.domain;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Descroption 评论列表结构体
 * 
 */
@SuppressLint("ParcelCreator")
public class CommentItemMode extends Entity implements Parcelable{

	public static final String BUNDLE_KEY_COMMENT = "bundle_key_comment";
	private static final long serialVersionUID = 1L;
	public String comment_id, avatar, uname, uid;
	public String tid;
	public String status, detail, cid;

	/**
	 * 此结构实际显示是哪种风格（0:原定形式：用于推送推荐 1:标准形式  2:新闻类型精简展示  3:图片类型大图展示）
	 * 
	 */
	public int modeview = 0;

	public int is_parise;
	public int type, praise_sum;
	public CommentQuot quot;
	public String date;
	
	/**
	 * 浅复制
	 */
	public Object clone() throws CloneNotSupportedException {  
        return super.clone();  
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only six strings, in the order avatar, uname, uid, tid, cid, detail; whatever
		// reads the parcel must read them back in that order, and fields such as quot, date and
		// praise_sum are not written.
		dest.writeString(avatar);
		dest.writeString(uname);
		dest.writeString(uid);
		dest.writeString(tid);
		dest.writeString(cid);
		dest.writeString(detail);
	}
}
