// Stand-in for xUtils 2 MultipartEntity: httpmime's multipart/form-data entity (addPart(String, ContentBody)).
package com.lidroid.xutils.http.client.multipart;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
