// Stand-in for the WeChat SDK's BaseResp: the answer WeChat sends back for a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
