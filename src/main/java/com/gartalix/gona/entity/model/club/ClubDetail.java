package com.gartalix.gona.entity.model.club;

import java.io.Serializable;

/**
 * A club as lists, cells and the club page show it; status AVAILABLE means joined, DELETED not
 * joined. Parsed with fastjson (field names are the JSON keys).
 */
public class ClubDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String name;
	public String clubNo;
	public String status;
	public int memberCount;
	public long createTime;
	public String imageUrl;
	public String logoUrl;
	public String backgroundUrl;
	public String introduction;
}
