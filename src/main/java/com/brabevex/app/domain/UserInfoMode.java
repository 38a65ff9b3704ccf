/*
 * Holds the login user's profile as public strings. Each setter only assigns, so direct field
 * access and the setters are interchangeable. Every field is null until set, and flags such as
 * is_vip and phone_active are text rather than booleans.
 */
package com.brabevex.app.domain;

/**
 * Descroption 登录用户信息
 *
 */
public class UserInfoMode extends Entity {
	/**
	 * Fixed so that serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public String member_id, avatar, des, email, is_vip, nickname, prize, token;
	public String phone, phone_active, email_active;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone_active(String phone_active) {
		this.phone_active = phone_active;
	}

	public void setEmail_active(String email_active) {
		this.email_active = email_active;
	}
}
