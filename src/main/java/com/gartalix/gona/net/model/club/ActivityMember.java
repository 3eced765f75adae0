package com.gartalix.gona.net.model.club;

public class ActivityMember {

	public String headUrl;
	public String nickName;
	public String sex;
}
