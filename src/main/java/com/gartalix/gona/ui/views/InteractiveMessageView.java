/*
 * List row that shows one InteractiveMessage: avatar, user name, time and comment text, with the
 * replied-to name highlighted when present. initViews inflates the layout into this view and then
 * lets xUtils fill the ViewInject fields. bind therefore works only after construction and needs a
 * non-null message.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.data.message.InteractiveMessage;
import com.gartalix.gona.ui.base.util.StringUtils;

public class InteractiveMessageView extends LinearLayout {
    @ViewInject(R.id.iv_icon)
    ImageView avatar;
    @ViewInject(R.id.tv_comment)
    TextView commentText;
    @ViewInject(R.id.tv_name)
    TextView nameText;
    @ViewInject(R.id.tv_time)
    TextView timeText;

    InteractiveMessage message;
    Context context;


    public InteractiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InteractiveMessageView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_noti_interative_message, this);
        // Must follow the inflate above, since injection looks up the annotated ids among this
        // view's children.
        ViewUtils.inject(this);

        // The click listener receives this view, which holds the bound message in its message
        // field.
        setOnClickListener(new MessageClickListener(this));
    }

    public void bind(InteractiveMessage message) {
        this.message = message;

        timeText.setText(message.getTime());


        // A non-empty URL is loaded at the dd_dimen_88px size in both directions, with the default
        // head drawable passed three times. An empty URL shows that drawable directly.
        if (!StringUtils.isEmpty(message.getAvatarUrl())) {
            ImageLoaderHelper.displayImage(avatar, message.getAvatarUrl(), R.drawable.ic_default_head, R.drawable.ic_default_head, R.drawable.ic_default_head, ImageScaleType.EXACTLY,
                    (int) context.getResources().getDimension(R.dimen.dd_dimen_88px),
                    (int) context.getResources().getDimension(R.dimen.dd_dimen_88px), 180);
        } else {
            avatar.setImageResource(R.drawable.ic_default_head);
        }
        nameText.setText(message.getUserName());

        if (TextUtils.isEmpty(message.getReplyToName())) {
            commentText.setText(message.getContent());

        } else {
            // set content(prepend the reply to name, which has specific style)
            String replyToName = message.getReplyToName();
            // The reply string resource formats the name into its text, and start is the name's
            // first position there. The resource must contain the name; otherwise start is -1 and
            // setSpan throws.
            String replyToNameOrdered = context.getString(R.string.reply, replyToName);
            int start = replyToNameOrdered.indexOf(replyToName);
            int len = replyToName.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(replyToNameOrdered);
            builder.append(message.getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(
                    R.color.main));
            // Colors only the name. For example, a name at position 6 with length 3 gets the span
            // 6 to 9, leaving the rest of the reply text and the appended content uncolored.
            builder.setSpan(colorSpan, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentText.setText(builder);
        }


    }


}
