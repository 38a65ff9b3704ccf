/*
 * Reads a response whose status is in the result key. On 200 it keeps avatarUrl and puts the msg
 * text in rtMsg; otherwise msg goes to errMsg and avatarUrl stays null. This class has no status
 * flag and no content string.
 */
package com.brabevex.app.reslove;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveUserData {

	public int errCode;
	public String errMsg;
	public String avatarUrl;
	public String rtMsg;
	public ResolveUserData(String allData){
		try {
			JSONObject json = new JSONObject(allData);
			errCode = Integer.parseInt(json.getString("result"));
			if(errCode == 200){
				avatarUrl = json.getString("avatarUrl");
				rtMsg = json.getString("msg");
			}else{
				errMsg = json.getString("msg");
				avatarUrl = null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
