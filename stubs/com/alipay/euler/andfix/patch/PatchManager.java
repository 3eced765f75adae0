// Stand-in for AndFix's PatchManager: patch files are listed as plain state; nothing is applied,
// as no methods are replaced at run time.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PatchManager {
    private final List<String> patches = new ArrayList<String>();
    private String appVersion;

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    public void loadPatch() {
    }

    public void addPatch(String path) {
        patches.add(path);
    }
}
