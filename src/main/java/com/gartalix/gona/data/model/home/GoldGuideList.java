package com.gartalix.gona.data.model.home;

import com.gartalix.gona.entity.city.UserProfile;

import java.util.List;

/**
 * The gold-medal guides of the home page, in c.
 */
public class GoldGuideList {

	public List<UserProfile> c;
}
