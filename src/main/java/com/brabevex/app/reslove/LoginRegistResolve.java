/*
 * Maps the content of a successful response into a UserInfoMode held in user.
 */
package com.brabevex.app.reslove;

import com.jsonresolve.resolve.DataPackage;
import com.brabevex.app.domain.UserInfoMode;

public class LoginRegistResolve extends ResolveBaseData {
	public UserInfoMode user;
	public static final String UserInfo = "userinfo";
	public LoginRegistResolve(String allData) {
		super(allData);
		// A mapping exception is swallowed and a null result is replaced by an empty object, so
		// user is not null whenever mStatus is true.
		if(mStatus){
			try {
				user = (UserInfoMode) DataPackage.data2Object(UserInfoMode.class, data);
			} catch (Exception e) {
			}
			
			if(user == null){
				user = new UserInfoMode();
			}
		}
	}

}
