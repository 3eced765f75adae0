package com.gartalix.gona.data;

import com.ralderio.nb.camera.album.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A picked image of the publish grids: path is the image file, previewPath its thumbnail (null
 * when only the path is known).
 */
public class ImageEntry {

	public String path;
	public String previewPath;

	public static List<ImageEntry> fromPaths(List<String> paths) {
		if (null == paths)
			return null;
		List<ImageEntry> list = new ArrayList<ImageEntry>();
		for (String path : paths) {
			ImageEntry entry = new ImageEntry();
			entry.path = path;
			list.add(entry);
		}
		return list;
	}

	public static List<ImageEntry> fromItems(List<ImageItem> items) {
		if (null == items)
			return null;
		List<ImageEntry> list = new ArrayList<ImageEntry>();
		for (ImageItem item : items) {
			ImageEntry entry = new ImageEntry();
			entry.path = item.imagePath;
			entry.previewPath = item.thumbnailPath;
			list.add(entry);
		}
		return list;
	}
}
