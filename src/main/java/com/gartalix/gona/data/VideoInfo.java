package com.gartalix.gona.data;

/**
 * A row of ClubListAdapter: playUrl, duration and videoId are shown as text, title is the logo URL.
 */
public class VideoInfo {

	public String title;
	public String playUrl;
	public String duration;
	public String videoId;

	public String getTitle() {
		return title;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getDuration() {
		return duration;
	}

	public String getVideoId() {
		return videoId;
	}
}
