/*
 * Shows the reviews page of the gift passed in the "data" extra and lets the user like or unlike
 * it from the title bar. onCreate loads the gift's commentUrl into the WebView. Like requests go
 * through ProductRequester, and their replies arrive in onMessageReceived, which records the new
 * status and reports it with a toast.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.ui.ProductRequester;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.ralderio.nb.camera.ImageUtil;

/**
 * 礼品评价: the reviews page of one gift (its commentUrl) with a like button in the title bar.
 */
public class SouvenirEvaluateActivity extends BaseActivity {

    /**
     * Read once from the intent; like replies overwrite its praiseStatus but never its
     * praiseCount.
     */
    SouvenirInfo souvenir;
    private ProductRequester presenter;

    public static void start(Context context, SouvenirInfo souvenir) {
        Intent intent = new Intent(context, SouvenirEvaluateActivity.class);
        intent.putExtra("data", souvenir);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_souvenir_evaluate);
        setTitleResId(R.string.souvenir_reviews);
        // onCreate reads commentUrl from this gift, so the screen expects the "data" extra that
        // start puts in.
        souvenir = (SouvenirInfo) getIntent().getSerializableExtra("data");
        presenter = new ProductRequester(this, loadingHelper);
        setRightSideButtonListener(R.drawable.top_praise_selector, new SouvenirEvaluateStatusListener(this));
        WebView webView = (WebView) findViewById(R.id.wv_souvenir_reviews);
        webView.setWebViewClient(new SouvenirEvaluateWebViewClient(this));
        // With a null or empty commentUrl, the WebView is left without a page.
        if (!TextUtils.isEmpty(souvenir.commentUrl)) {
            webView.loadUrl(ImageUtil.buildUrl(souvenir.commentUrl));
        }
    }

    /** When logged out, this opens the login screen and sends nothing. */
    void submitPraise(long id, int praise) {
        if (!AppPrefs.isLoggedIn(this)) {
            NavigationHelper.openLoginForResult(this);
            return;
        }
        presenter.submitPraise(id, "PRODUCTLSUP", praise);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // A 131095 reply with a non-empty status records that status and says which way it went:
        // "AVAILABLE" means liked, and anything else means unliked.
        if (msg.what == 131095 && msg.obj != null && !TextUtils.isEmpty(((PraiseResult) msg.obj).status)) {
            souvenir.praiseStatus = ((PraiseResult) msg.obj).status;
            ToastUtil.show(this, "AVAILABLE".equals(souvenir.praiseStatus) ? R.string.souvenir_praised : R.string.souvenir_unpraised);
        } else if (msg.what == 131095 || msg.what == 131096) {
            ToastUtil.show(this, R.string.scenicdetails_prasizefailed);
        }
    }
}
