/*
 * Follows the same contract as ResolveBaseData, except that the status comes from the code key.
 * msg is also read on success, so errMsg holds the server message in both branches.
 */
package com.brabevex.app.reslove;

import com.brabevex.app.domain.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveBaseData2 extends Entity{
	public int errCode;
	public boolean mStatus = false;
	public String errMsg;
	protected String data;
	public ResolveBaseData2(String allData){
		try {
			JSONObject json = new JSONObject(allData);
			errCode = Integer.parseInt(json.getString("code"));
			if(errCode == 200){
				mStatus = true;
				// A missing msg throws here, after mStatus is already true but before content is
				// read, so data stays null.
				errMsg = json.getString("msg");
				data = json.getString("content");
			}else{
				errMsg = json.getString("msg");
				data = null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getData(){
		return data;
	}

}
