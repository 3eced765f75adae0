// Stand-in for xUtils 2 FileBody: httpmime's file part with the given MIME type.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileBody extends org.apache.http.entity.mime.content.FileBody {
    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }
}
