package com.gartalix.gona.data.model;

/**
 * A page of TeacherGalleryAdapter, which reads nothing from it.
 */
public class GalleryItem {
}
