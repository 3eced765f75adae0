/*
 * Shows the reference flights of a travel line as a list. onCreate sets the layout and injects
 * views, then initViews reads the line passed in the intent, takes its route references and hands
 * them to a ReferFlightAdapter. The adapter calls back into bindFlightItem for each row, which
 * fills the outbound and return halves of the row from one FlightInfo. When there is no flight
 * list, an empty-state view is shown instead.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.line.FlightInfo;
import com.gartalix.gona.data.model.line.LineDetail;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaneReferActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.planerefer_listview)
    private ListView listView;
    /**
     * Stays null when the intent carries no line or the line has no route references, and
     * initViews then shows the empty view.
     */
    private List<FlightInfo> flights;
    /**
     * Starts with an empty list so the ListView has an adapter before any data is set, and
     * setItems fills it later.
     */
    private BaseListAdapter<FlightInfo> adapter;
    private LineDetail lineDetail;
    private View headerView;
    private LayoutInflater inflater;


    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_planerefer);
        // Must follow setContentView, because injection looks up the annotated listView in the
        // layout just set, and initViews uses it right after.
        ViewUtils.inject(this);

        initViews();
    }

    private void initViews() {
        // getSerializableExtra returns null when the extra is absent, which leaves flights null.
        lineDetail = (LineDetail) getIntent().getSerializableExtra("lineDetail");
        if (lineDetail != null) {
            flights = lineDetail.routeReferences;
        }
        setTitleText(getString(R.string.reference_flight_title));
        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.planerefer_header, null);
        // This activity is passed both as the row binder and as the Context.
        adapter = new ReferFlightAdapter(this,this, R.layout.planerefer_item_layout, new ArrayList<FlightInfo>());
        listView.setAdapter(adapter);
        setListeners();
        // A non-null but empty list still goes to the adapter, so only null reaches the empty
        // view.
        if(flights != null){
            adapter.setItems(flights);
        } else {
            showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



    /**
     * Builds each time label as the name, two spaces and the "HH:mm" clock time, e.g. a departure
     * named X at 08:30 gives "X  08:30". A null or empty name leaves just "  08:30".
     */
    void bindFlightItem(ViewHolder holder, FlightInfo flight) {
        StringBuilder goStartStationName = new StringBuilder();
        StringBuilder goEndStationName = new StringBuilder();
        goStartStationName.append(TextUtils.isEmpty(flight.goDepartureName) ? "" : flight.goDepartureName)
                .append("  ").append(DateUtils.formatMillis(flight.goDepartureTime, "HH:mm"));
        goEndStationName.append(TextUtils.isEmpty(flight.goArrivalName) ? "" : flight.goArrivalName)
                .append("  ").append(DateUtils.formatMillis(flight.goArrivalTime, "HH:mm"));
        // Each duration is the arrival time minus the departure time, using the same values that
        // formatMillis turns into clock times above.
        String goDuration = DateUtils.formatDuration(flight.goArrivalTime - flight.goDepartureTime);
        String returnDuration = DateUtils.formatDuration(flight.returnArrivalTime - flight.returnDepartureTime);
        StringBuilder returnStartStationName = new StringBuilder();
        StringBuilder returnEndStationName = new StringBuilder();
        returnStartStationName.append(TextUtils.isEmpty(flight.returnDepartureName) ? "" : flight.returnDepartureName).append("  ")
                .append(DateUtils.formatMillis(flight.returnDepartureTime, "HH:mm"));
        returnEndStationName.append(TextUtils.isEmpty(flight.returnArrivalName) ? "" : flight.returnArrivalName).append("  ")
                .append(DateUtils.formatMillis(flight.returnArrivalTime, "HH:mm"));
        // Logos load at 128 by 128 with a default icon resource, and each setter returns the
        // holder so the calls can chain.
        holder.setImage(R.id.go_flight_company_img, flight.goCompanyLogo, 128, 128, R.drawable.icon_default_128_128)
                .setText(R.id.go_flight_company, flight.goCompanyName)
                .setText(R.id.go_flight_planename, flight.goPlaneName)
                .setText(R.id.go_starttime, goStartStationName.toString())
                .setText(R.id.go_endtime, goEndStationName.toString())
                .setText(R.id.go_flight_departure_building, flight.goDepartureBuilding)
                .setText(R.id.go_flight_arrive_building, flight.goArrivalBuilding);

        holder.setImage(R.id.return_flight_company_img, flight.returnCompanyLogo, 128, 128, R.drawable.icon_default_128_128)
                .setText(R.id.return_flight_company, flight.returnCompanyName)
                .setText(R.id.return_flight_planename, flight.returnPlaneName)
                .setText(R.id.back_starttime, returnStartStationName.toString())
                .setText(R.id.back_endtime, returnEndStationName.toString())
                .setText(R.id.return_flight_departure_station, flight.returnDepartureStation)
                .setText(R.id.return_flight_arrive_station, flight.returnArrivalStation);
        holder.setText(R.id.tv_start_city_date, flight.startCityDate);
        // When formatDuration gives an empty string, the duration view is cleared.
        if (!StringUtils.isEmpty(goDuration)) {
            // A non-empty duration gets the prefix 约. Writing an empty string in the else branch
            // keeps text set earlier on this view from staying when the row is bound again.
            holder.setText(R.id.tv_go_duration, "约" + goDuration);
        } else {
            holder.setText(R.id.tv_go_duration, "");
        }
        if (!StringUtils.isEmpty(returnDuration)) {
            holder.setText(R.id.tv_return_duration, "约" + returnDuration);
        } else {
            holder.setText(R.id.tv_return_duration, "");
        }
    }


    private void setListeners() {

        // Item clicks go to this activity's onItemClick.
        listView.setOnItemClickListener(this);
    }
}
