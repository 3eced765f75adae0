/*
 * One picture's URL, filled in by ScenicPictureList.fromJson.
 */
package com.gartalix.gona.model.api.scenic;

public class ScenicPicture {

	public String url;
}
