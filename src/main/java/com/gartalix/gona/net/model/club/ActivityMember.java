/*
 * Serialisable member record with public fields and no parsing code of its own.
 */
package com.gartalix.gona.net.model.club;

import java.io.Serializable;

public class ActivityMember implements Serializable {

	private static final long serialVersionUID = 1L;

	public long userId;
	public String headUrl;
	public String nickName;
	public String sex;
}
