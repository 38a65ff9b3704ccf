/*
 * Describes one image with path, thumbnail, extension, description and size, and carries it
 * through a Parcel.
 */
package com.brabevex.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Descroption 图片列表中的单个图片结构
 *
 */
public class ImageListMode implements Parcelable{
	public String path,thumb,ext = ".png",desc;
	public String width,height;
	
	public ImageListMode() {
	}
	public ImageListMode(String path) {
		this.path=path;
	}
	
	public static final Parcelable.Creator<ImageListMode> CREATOR
	= new Parcelable.Creator<ImageListMode>() {
		public ImageListMode createFromParcel(Parcel in) {
			ImageListMode ilm=new ImageListMode();
			ilm.path=in.readString();
			ilm.thumb=in.readString();
			// Overwrites the ".png" default with whatever was written, so a null ext stays null
			// after the round trip.
			ilm.ext=in.readString();
			ilm.desc=in.readString();
			ilm.width = in.readString();
			ilm.height = in.readString();
			return ilm;
		}
		
		public ImageListMode[] newArray(int size) {
			return new ImageListMode[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The write order path, thumb, ext, desc, width, height must match the read order in
		// createFromParcel, or values land in the wrong fields.
		dest.writeString(path);
		dest.writeString(thumb);
		dest.writeString(ext);
		dest.writeString(desc);
		dest.writeString(width);
		dest.writeString(height);
	}
}
