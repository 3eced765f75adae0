/*
 * Shows one gift's detail page and keeps its like state in step with the server. onCreate takes
 * the gift id from either the serialized gift or a bare id extra, shows a progress dialog and asks
 * ProductRequester for the detail. Every reply comes back through onMessageReceived, which closes
 * the dialog and then fills the views, shows an empty or error state, or applies a like result.
 * currentSouvenir is the state shared by showSouvenir, showPraise and onClick, and it stays null
 * until the detail arrives.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.ui.ProductRequester;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 礼品详情: picture, names, price, grade, likes and description of one gift, loaded by id; the
 * likes row likes or unlikes it, the reviews row opens its reviews.
 */
public class SouvenirDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sends the detail and like requests; their replies come back as messages to
     * onMessageReceived.
     */
    ProductRequester presenter;
    /**
     * Id passed to loadDetail; it is -1 when the intent carried neither extra.
     */
    long souvenirId;
    /**
     * Null until MSG_DETAIL_OK brings a non-null gift; like replies then change its count and
     * status in place.
     */
    SouvenirInfo currentSouvenir;

    private ImageView imageView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView priceText;
    private TextView gradeText;
    private TextView praiseText;
    private TextView descriptionText;

    /**
     * Passes the whole gift as the "data" extra; onCreate still reloads the detail by its id.
     */
    public static void start(Context context, SouvenirInfo souvenir) {
        Intent intent = new Intent(context, SouvenirDetailsActivity.class);
        intent.putExtra("data", souvenir);
        context.startActivity(intent);
    }

    /**
     * For callers that hold only an id, stored under AppPrefs.ID and read back with getLongExtra.
     */
    public static void startById(Context context, long id) {
        Intent intent = new Intent(context, SouvenirDetailsActivity.class);
        intent.putExtra(AppPrefs.ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_souvenir_details);
        setTitleResId(R.string.souvenir_details);
        setLeftButtonListener(R.drawable.arrow_back_gray, new SouvenirDetailsBackListener(this));
        imageView = (ImageView) findViewById(R.id.iv_souvenir_image);
        titleText = (TextView) findViewById(R.id.tv_souvenir_title);
        subtitleText = (TextView) findViewById(R.id.tv_souvenir_subtitle);
        priceText = (TextView) findViewById(R.id.tv_souvenir_price);
        gradeText = (TextView) findViewById(R.id.tv_souvenir_grade);
        praiseText = (TextView) findViewById(R.id.tv_souvenir_praise);
        descriptionText = (TextView) findViewById(R.id.tv_souvenir_description);
        // Only the reviews row is routed to onClick; the likes row gets its own listener in
        // showSouvenir, once there is a gift to like.
        findViewById(R.id.tv_souvenir_reviews).setOnClickListener(this);

        presenter = new ProductRequester(this, loadingHelper);
        SouvenirInfo souvenir = (SouvenirInfo) getIntent().getSerializableExtra("data");
        // The serialized gift takes priority over the id extra: a gift with id 12 loads 12 even if
        // an AppPrefs.ID extra is also present, and with neither extra the id is -1.
        souvenirId = souvenir != null ? souvenir.id : getIntent().getLongExtra(AppPrefs.ID, -1);
        // The dialog stays up until the first reply, because onMessageReceived dismisses it on
        // every message.
        showProgressDialog(null);
        presenter.loadDetail(souvenirId);
    }

    /** When logged out, this opens the login screen and sends nothing. */
    void submitPraise(long id, int praise) {
        if (!AppPrefs.isLoggedIn(this)) {
            NavigationHelper.openLoginForResult(this);
            return;
        }
        // Sent under the fixed type "PRODUCTLSUP"; onMessageReceived reads a PraiseResult from
        // message 131095.
        presenter.submitPraise(id, "PRODUCTLSUP", praise);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Runs for every message, including like replies that never opened the dialog.
        dismissProgressDialog();
        switch (msg.what) {
            case ProductRequester.MSG_DETAIL_OK:
                hideTitleBarContent();
                currentSouvenir = (SouvenirInfo) msg.obj;
                // A successful reply that carries no gift shows the empty state instead of blank
                // views.
                if (currentSouvenir == null) {
                    showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
                } else {
                    showSouvenir();
                }
                break;
            case ProductRequester.MSG_DETAIL_ERROR:
                // Error code 4101 in arg1 gets the network-unavailable state and any other code
                // gets the general network error state, each with its own listener.
                if (msg.arg1 == 4101) {
                    showErrorView(null, ContentStateHolder.ContentState.NETUNAVAILABLE, "", "", "", new SouvenirDetailsWayListener(this));
                } else {
                    showErrorView(null, ContentStateHolder.ContentState.ERRORNET, "", "", "", new SouvenirDetailsBournListener(this));
                }
                break;
            case 131095: {
                PraiseResult result = (PraiseResult) msg.obj;
                if (result == null || TextUtils.isEmpty(result.status)) {
                    ToastUtil.show(this, R.string.scenicdetails_prasizefailed);
                } else {
                    // A status of "AVAILABLE" counts as a new like and any other status as a
                    // removed one, floored at zero. Count 3 with "AVAILABLE" becomes 4, and count
                    // 0 with another status stays max(0, -1) = 0.
                    currentSouvenir.praiseCount = Math.max(0, currentSouvenir.praiseCount + ("AVAILABLE".equals(result.status) ? 1 : -1));
                    // Stored so that showPraise can mark the row selected.
                    currentSouvenir.praiseStatus = result.status;
                    showPraise();
                }
                break;
            }
            case 131096:
                ToastUtil.show(this, R.string.scenicdetails_prasizefailed);
                break;
        }
    }

    private void showSouvenir() {
        ImageLoaderHelper.displayImage(imageView, ImageUtil.getImageUrl(currentSouvenir.imageUrl),
                R.drawable.icon_default_310_180, R.drawable.icon_default_310_180, R.drawable.icon_default_310_180,
                ImageScaleType.EXACTLY, -1, -1, -1);
        titleText.setText(currentSouvenir.title);
        subtitleText.setText(currentSouvenir.subtitle);
        // VIP users see memberPrice and everyone else sees price; both go through
        // StringUtils.formatPrice.
        priceText.setText(StringUtils.formatPrice(AppPrefs.isVip(this) ? currentSouvenir.memberPrice : currentSouvenir.price));
        // The grade is shown with 分 appended, so a grade of 4.5 reads "4.5分".
        gradeText.setText(currentSouvenir.grade + "分");
        descriptionText.setText(currentSouvenir.description);
        // This listener is attached only here, so taps on the likes row do nothing until a gift
        // has loaded.
        praiseText.setOnClickListener(new SouvenirDetailsStatusListener(this));
        showPraise();
    }

    private void showPraise() {
        // The count goes through a format string, and the row is selected only while the status is
        // exactly "AVAILABLE".
        praiseText.setText(getString(R.string.souvenir_praise_count, currentSouvenir.praiseCount));
        praiseText.setSelected("AVAILABLE".equals(currentSouvenir.praiseStatus));
    }

    @Override
    public void onClick(View v) {
        // Taps made before the detail arrives are ignored, because there is no gift yet to hand to
        // the reviews screen.
        if (currentSouvenir != null) {
            NavigationHelper.openSouvenirEvaluate(this, currentSouvenir);
        }
    }
}
