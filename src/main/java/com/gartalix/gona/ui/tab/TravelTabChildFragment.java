/*
 * Shows one full-screen card, a background image and a title, built from either a PurchaseItem or
 * a RecommendItem. The item comes from the factory arguments, from setData or setLineData, or from
 * saved state. onActivityCreated binds it and attaches a TravelTabClickListener that receives both
 * items. onSaveInstanceState stores both fields under their own keys, so recreation restores
 * whichever one was set.
 */
package com.gartalix.gona.ui.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.scenic.RecommendItem;
import com.gartalix.gona.json.model.PurchaseItem;
import com.gartalix.gona.ui.base.BaseFragment;

public class TravelTabChildFragment extends BaseFragment {

    /**
     * These keys are used only for saved state, while the arguments use "data" and
     * "data_lineinfo", so the two bundles keep separate names.
     */
    private static final String DATA_KEY = "TravelTabChildFragment_DATA";
    private static final String LINE_DATA_KEY = "TravelTabChildFragment_DATA_LINE";

    /**
     * Each factory puts in only its own argument key, so on a first creation the other field reads
     * as null.
     */
    public static TravelTabChildFragment newInstance(PurchaseItem data) {
        TravelTabChildFragment fragment = new TravelTabChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newLineInstance(RecommendItem recommendItem) {
        TravelTabChildFragment fragment = new TravelTabChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_lineinfo", recommendItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PurchaseItem data;
    private RecommendItem lineData;
    private ImageView backgroundView;
    private TextView titleView;
    // 简介
    private TextView briefView;

    /**
     * Each setter clears the other item so only the new one is shown. A call made after
     * onActivityCreated does not show on screen, because bindData runs only there.
     */
    public void setData(PurchaseItem data) {
        lineData = null;
        this.data = data;
    }

    public void setLineData(RecommendItem lineData) {
        this.data = null;
        this.lineData = lineData;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.travel_tab_fragment_item, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A first creation reads the arguments unless an item is already set. After recreation,
        // the values saved in onSaveInstanceState are used instead, including any set through
        // setData or setLineData.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null && data == null && lineData == null) {
                data = (PurchaseItem) arguments.getSerializable("data");
                lineData = (RecommendItem) arguments.getSerializable("data_lineinfo");
            }
        } else {
            data = (PurchaseItem) savedInstanceState.getSerializable(DATA_KEY);
            lineData = (RecommendItem) savedInstanceState.getSerializable(LINE_DATA_KEY);
        }

        bindData(getView(), data, lineData);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DATA_KEY, data);
        outState.putSerializable(LINE_DATA_KEY, lineData);
    }

    private void bindData(View view, PurchaseItem item, RecommendItem lineItem) {
        // The views are looked up again on each bind instead of being cached in
        // onCreateContentView.
        backgroundView = (ImageView) view.findViewById(R.id.travel_tab_fragment_item_bg);
        titleView = (TextView) view.findViewById(R.id.travel_tab_fragment_item_title);
        briefView = (TextView) view.findViewById(R.id.travel_tab_fragment_item_brief);

        // The click listener is attached even when both items are null, and it receives both.
        view.findViewById(R.id.travel_tab_fragment_item_layout).setOnClickListener(
                        new TravelTabClickListener(this, item, lineItem));
        if (item != null) {
            ImageLoaderHelper.displayImage(backgroundView, item.imageUrl, R.drawable.icon_default_750_1334,
                            R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334,
                            ImageScaleType.EXACTLY, 768,
                            1280,
                            3);
            titleView.setText(item.title);
        }

        // If both items are present, the line item is applied second, so its image and title
        // replace the purchase item's.
        if (lineItem != null) {
            ImageLoaderHelper.displayImage(backgroundView, lineItem.imageUrl, R.drawable.icon_default_750_1334,
                            R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334,
                            ImageScaleType.EXACTLY, 768,
                            1280,
                            3);
            titleView.setText(lineItem.title);
        }
    }
}
