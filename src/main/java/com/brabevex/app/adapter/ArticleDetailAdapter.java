/*
 * Turns a list of article blocks into list rows for an article body. getView first checks each
 * block's modeview. Only a block whose modeview equals Text is cast to ArticleDetailContentMode.
 * Its type then picks between showing its message as HTML text and loading it as an image URL into
 * the same inflated row. Rows are recycled through a ViewHolde stored as the view tag.
 */
package com.brabevex.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.domain.ArticleDetailContentMode;
import com.brabevex.app.domain.ArticleMode;
import com.brabevex.app.domain.ImageListMode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the blocks of an article body. Only rows whose modeview equals Text are built here.
 * Any other modeview gets an empty row.
 */
public class ArticleDetailAdapter extends BaseAdapter {

	/**
	 * getView compares these four values against both ArticleMode.modeview and
	 * ArticleDetailContentMode.type, but acts only on Text and Image.
	 */
	public static final int Text = 0;
	public static final int Image = 1;
	public static final int Quote = 2;
	public static final int ImageAndQuote = 3;

	private LayoutInflater mInflater;
	private ArrayList<ArticleMode> mData = new ArrayList<ArticleMode>();
	private ArrayList<ImageListMode> mPost = new ArrayList<ImageListMode>();
	private Context mContext;
	private String mTid;
	private ImageLoader mImgLoad;

	/**
	 * A null list keeps the empty list, so getCount returns 0. imgl is stored as given, even when
	 * null.
	 */
	public ArticleDetailAdapter(Context context, ArrayList<ArticleMode> list, ArrayList<ImageListMode> imgl, String tid) {
		if (list != null) {
			mData = list;
		}
		mPost = imgl;
		mContext = context;
		mTid = tid;
		mInflater = LayoutInflater.from(mContext);
		mImgLoad = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id of a row is its position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int mode = mData.get(position).modeview;
		if (mode == Text) {
			ArticleDetailContentMode mod = (ArticleDetailContentMode) mData.get(position);
			ViewHolde holde = null;
			// The null tag check covers views made by the non-Text branch below. Those views carry
			// no holder, so a fresh row is inflated rather than casting a missing tag.
			if (convertView == null || convertView.getTag() == null) {
				holde = new ViewHolde();
				convertView = mInflater.inflate(R.layout.article_detail_item_layout, null);
				holde.type = mod.type;
				holde.img = (ImageView) convertView.findViewById(R.id.item_img);
				holde.content = (TextView) convertView.findViewById(R.id.item_txt);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			switch (mod.type) {
			case Text:
				holde.img.setVisibility(View.GONE);
				holde.content.setVisibility(View.VISIBLE);
				// Spaces become &nbsp; so Html.fromHtml keeps runs of spaces instead of collapsing
				// them. The paragraph-to-blockquote join is removed before parsing.
				holde.content.setText(Html.fromHtml(mod.message.replaceAll(" ", "&nbsp;").replace("</p><blockquote><p>", "")));
				break;
			case Image:
				holde.content.setVisibility(View.GONE);
				holde.img.setVisibility(View.VISIBLE);
				// The default drawable is set before the load starts. A recycled row therefore
				// shows it, not the previous block's picture, until the URL in message finishes
				// loading.
				holde.img.setImageResource(R.drawable.article_default);
				mImgLoad.displayImage(mod.message, holde.img);
				break;
			default:
				break;
			}
		} else {
			// A block whose modeview is not Text gets a new, untagged, empty View on every call.
			convertView = new View(mContext);
		}
		return convertView;
	}

	class ViewHolde {
		int type;
		TextView time;
		TextView count;
		ImageView face;
		ImageView img;
		TextView city;
		TextView content;
		TextView nickname;
		TextView source;
		LinearLayout quote;
		TextView relevanthead;
		LinearLayout relevantlayout;
		TextView commenthead;
		Button relevantfooter;

	}

}
