/*
 * Base for most resolvers. It parses the full response once, reads the status from the result key
 * and keeps the content string in data for subclasses to map.
 */
package com.brabevex.app.reslove;

import com.brabevex.app.domain.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveBaseData extends Entity{
	public int errCode;
	public boolean mStatus = false;
	public String errMsg;
	public String update_num;
	protected String data;
	public ResolveBaseData(String allData){
		try {
			JSONObject json = new JSONObject(allData);
			errCode = Integer.parseInt(json.getString("result"));
			// Only 200 counts as success. Any other code leaves data null and takes the error text
			// from msg.
			if(errCode == 200){
				mStatus = true;
				data = json.getString("content");
			}else{
				errMsg = json.getString("msg");
				data = null;
			}
			
		} catch (JSONException e) {
			// If parsing fails before the status is read, every field keeps its default, so
			// mStatus is false and data is null.
			e.printStackTrace();
		}
	}
	
	public String getData(){
		return data;
	}

}
