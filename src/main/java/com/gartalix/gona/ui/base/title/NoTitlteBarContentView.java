/*
 * Supplies a page container without a title bar. bindViews finds the content area and a top error
 * panel in the layout and builds a NetWorkErrorView, and setMainContentView places pages into that
 * content area. Title, search and left/right bar setters are overridden as no-ops, and the search
 * box and view stubs come back as null. Bar methods from BaseContentView that are not overridden
 * here still throw. showErrorView attaches the shared error view once and fills it from the static
 * errorConfigs table keyed by ContentState, while hideNetError hides it.
 */
package com.gartalix.gona.ui.base.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.view.NetWorkErrorView;
import com.gartalix.gona.view.SearchEditText;

import java.util.EnumMap;

public class NoTitlteBarContentView extends BaseContentView {

	/**
	 * Resource ids for one error state: an icon drawable and the default title and content
	 * strings.
	 */
	private static class ErrorViewConfig {
		public int iconRes;
		public int titleRes;
		public int contentRes;

		public ErrorViewConfig() {
		}

		public ErrorViewConfig(int iconRes, int titleRes, int contentRes) {
			this.iconRes = iconRes;
			this.titleRes = titleRes;
			this.contentRes = contentRes;
		}
	}

	/**
	 * Filled once in the static block with an entry for all six ContentState values, so get
	 * returns a config for any non-null state.
	 */
	static EnumMap<ContentState, ErrorViewConfig> errorConfigs = new EnumMap<ContentState, ErrorViewConfig>(
			ContentState.class);

	static {
		// ERRORTOP and ERRORRES reuse one string for both title and content.
		errorConfigs.put(ContentState.ERRORTOP, new ErrorViewConfig(
				R.drawable.ic_send_fail, R.string.sm_error_type_top,
				R.string.sm_error_type_top));
		errorConfigs.put(ContentState.EMPTYVIEW,
				new ErrorViewConfig(R.drawable.error_empty_icon,
						R.string.error_view_nodata_title,
						R.string.error_view_nodata_content));
		
		errorConfigs.put(ContentState.EMPTYVIEWSEARCH,
				new ErrorViewConfig(R.drawable.error_empty_search,
						R.string.error_view_nodata_title,
						R.string.error_view_nodata_content));
		errorConfigs.put(ContentState.ERRORNET, new ErrorViewConfig(
				R.drawable.network_error,
				R.string.error_view_network_loaderror_title,
				R.string.error_view_network_loaderror_content));
		errorConfigs.put(ContentState.ERRORRES,
				new ErrorViewConfig(R.drawable.error_empty_icon,
						R.string.sm_error_type_res, R.string.sm_error_type_res));
		errorConfigs.put(ContentState.NETUNAVAILABLE, new ErrorViewConfig(
				R.drawable.error_network_unavailable,
				R.string.error_view_network_unavailable,
				R.string.error_view_network_unavailable_notice));
	}

	/**
	 * Content area from the layout. It receives the pages from setMainContentView, and it receives
	 * the error view when showErrorView gets no container.
	 */
	private ViewGroup contentContainer;

	/**
	 * Created once per instance in bindViews and reused for every error shown.
	 */
	private NetWorkErrorView netErrorView;

	private ViewGroup topErrorPanel;

	/**
	 * Becomes true once netErrorView has been added to a parent and is never reset, so only the
	 * first showErrorView call adds it.
	 */
	private boolean netErrorShown = false;

	public NoTitlteBarContentView(Context context) {
		super(context);
	}

	public NoTitlteBarContentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoTitlteBarContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.sm_no_titlebar_base_container_layout;
	}

	@Override
	public void bindViews(View contentView) {
		contentContainer = (ViewGroup) contentView
				.findViewById(R.id.sm_base_contaner);
		topErrorPanel = (ViewGroup) contentView
				.findViewById(R.id.sm_error_net_top_panel);
		// Built with the application context rather than this view's context.
		netErrorView = new NetWorkErrorView(contentView.getContext()
				.getApplicationContext());
	}

	@Override
	public void setMainContentView(View view) {
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentContainer.addView(view, layoutParams);
	}

	@Override
	public void setTitleText(String title) {
		// do nothing
	}

	@Override
	public void setTitleText(int id) {
		// do nothing
	}

	@Override
	public void setSearchBox(boolean visible, String hint,
			OnClickListener listener) {
		// do nothing
	}

	@Override
	public SearchEditText getSearchBox() {
		// This layout has no search box, so callers must handle null.
		return null;
	}

	/******************* left **********************************/
	@Override
	public ViewStub getLeftViewStub() {
		return null;
	}

	@Override
	public ViewStub getRightViewStub() {
		return null;
	}

	@Override
	public void setLeftButton(String buttonText, OnClickListener listener) {
		// do nothing
	}

	@Override
	public void setLeftButtonText(int id, OnClickListener listener) {
		// do nothing
	}

	@Override
	public void setLeftIcon(int resid, OnClickListener listener) {
		// do nothing
	}

	/******************* right **********************************/

	@Override
	public void setRightText(String buttonText, OnClickListener listener) {
		// do nothing
	}

	@Override
	public void hideRightText() {
	}

	@Override
	public void setRightTextResource(int id, OnClickListener listener) {
		// do nothing
	}

	@Override
	public void setRightIcon(int resid, OnClickListener listener) {
		// do nothing
	}

	@Override
	public void setActionBarVisible(boolean visible) {
	}

	@Override
	public void setDefaultBackActoin(OnClickListener listener) {
	}

	@Override
	public void showErrorView(ViewGroup container,
			ContentStateHolder.ContentState contentState, String title,
			String content, String hintButtonText, ClickListener listener) {
		// The first call adds netErrorView as child 0 of container, or of contentContainer when
		// container is null, at MATCH_PARENT (-1) in both dimensions. Later calls skip this step,
		// so a different container passed later is ignored.
		ErrorViewConfig config;
		if (null == container) {
			if (!netErrorShown) {
				contentContainer.addView(netErrorView, 0,
						new LinearLayout.LayoutParams(-1, -1));
				netErrorShown = true;
			}
		} else {
			if (!netErrorShown) {
				container.addView(netErrorView, 0,
						new LinearLayout.LayoutParams(-1, -1));
				netErrorShown = true;
			}
		}
		// A null state leaves only the attach step. ERRORTOP only shows topErrorPanel and leaves
		// netErrorView's content untouched, while any other state fills netErrorView from its
		// config.
		if (null != contentState) {
			config = errorConfigs.get(contentState);
			if (ContentStateHolder.ContentState.ERRORTOP == contentState) {
				topErrorPanel.setVisibility(View.VISIBLE);
			} else {
				// Empty or null title and content fall back to the config strings. For example,
				// with ERRORNET, title null and content "Try again", the title comes from
				// error_view_network_loaderror_title and the content stays "Try again".
				netErrorView.setErrorInfo(config.iconRes,
						TextUtils.isEmpty(title) ? context
								.getString(config.titleRes) : title,
						TextUtils.isEmpty(content) ? context
								.getString(config.contentRes) : content,
						hintButtonText, listener);

			}
		}
	}

	@Override
	public void hideNetError() {
		// Only hides the view. netErrorShown stays true, so a later showErrorView does not add it
		// again, and topErrorPanel is left as it is.
		if (netErrorView != null) {
			netErrorView.setVisibility(View.GONE);
		}
	}


}
