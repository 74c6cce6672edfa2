/*
 * Feeds a ListView with a mixed list of ride options, each element either a String header naming a
 * provider or a details object for one ride type. setData must run before the list is shown,
 * because getCount reads rideItems directly; it also supplies price schemas keyed by product id
 * and estimates keyed by category id. getView switches on the element's runtime type. Headers show
 * an icon and a name. UberRideDetails rows price from prices and turn a seconds ETA into minutes.
 * OlaRideDetails rows show a fare range from estimates and hide themselves when no estimate
 * exists.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.Category;
import com.normevex.jiochatapp.model.OlaRideDetails;
import com.normevex.jiochatapp.model.OlaShareEstimate;
import com.normevex.jiochatapp.model.PricesSchema;
import com.normevex.jiochatapp.model.RideEstimate;
import com.normevex.jiochatapp.model.TimesSchema;
import com.normevex.jiochatapp.model.UberRideDetails;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OlaUberRideListAdapter extends BaseAdapter {

    /**
     * -1 means no row is checked. setSelectedPosition does not notify, so a change shows only when
     * getView runs again.
     */
    int selectedPosition = -1;
    String address;
    double beginLatitude, beginLongitude, endLatitude, endLongitude;
    GoogleMapActivity mapActivity;
    private HashMap<String, PricesSchema> prices;
    private HashMap<String, RideEstimate> estimates;
    private List<Object> rideItems;
    Context context;
    /**
     * This one layout is inflated for every row type, so it must contain the header layout, the
     * inner layout, the icon, the text views and the radio button.
     */
    int layoutId;

    public OlaUberRideListAdapter(Context context, int viewId) {
        this.context = context;
        this.layoutId = viewId;
    }

    public void setmAddress(String address) {
        this.address = address;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(layoutId, null);

        }

        View headerLayout = view.findViewById(R.id.ola_uber_layout);
        View mainLayout = view.findViewById(R.id.ride_inner_layout);

        ImageView imgHeader = view.findViewById(R.id.ride_header_icon);
        TextView txtHeaderName = view.findViewById(R.id.header_text);
        final Object rideItem = rideItems.get(position);
        TextView etaTime = view.findViewById(R.id.text_eta_time);


        // The whole row is made visible again because a recycled view may have been hidden by the
        // estimate branch below.
        if (rideItem instanceof String) {

            view.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);


            String name = (String) rideItem;

            // An exact, case-sensitive match on the header text picks the first icon, and any
            // other header text gets the second icon.
            if (name.equals("Ola")) {
                imgHeader.setImageResource(R.drawable.ola_icon);
            } else {
                imgHeader.setImageResource(R.drawable.uber_icon);
            }

            txtHeaderName.setText(name);

        } else if (rideItem instanceof UberRideDetails) {

            mainLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

            UberRideDetails uberRideDetails = (UberRideDetails) rideItem;

            TimesSchema timesSchema = uberRideDetails.getTimesSchema();
            // prices must hold an entry for every product id in the list; a missing key gives null
            // and the next line throws.
            PricesSchema pricesSchema = prices.get(timesSchema.getProdId());
            String uberCar = pricesSchema.getDisplayName() + " (";
            uberCar += pricesSchema.getEstimate() + ") ";
            // The estimate is in seconds, parsed with Integer.valueOf and divided as integers:
            // "150" gives 2, and "45" gives 0, which is raised to 1. A non-numeric value throws
            // NumberFormatException.
            int eta = Integer.valueOf(timesSchema.getEstimate()) / 60;
            if (eta <= 0)
                eta = 1;

            etaTime.setText(uberCar + " in " + eta + " mins");

            RadioButton radioButton = view.findViewById(R.id.ola_uber_radio_button);
            // The radio button is set on every bind, so recycled rows drop a stale check.
            radioButton.setChecked(position == selectedPosition);
            view.setTag(uberRideDetails);

            // The radio button and the row share one listener, so a tap on either reports the same
            // position, product id and display name.
            OlaUberItemClickListener olaUberClickedEvent = new OlaUberItemClickListener(this, position, timesSchema.getProdId(), pricesSchema.getDisplayName());

            radioButton.setOnClickListener(olaUberClickedEvent);
            view.setOnClickListener(olaUberClickedEvent);


        } else if (rideItem instanceof OlaRideDetails) {

            // Row visibility is set only inside the estimate check below, so with null or empty
            // estimates the row keeps whatever visibility the recycled view had.
            mainLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);

            OlaRideDetails olaRideDetails = (OlaRideDetails) rideItem;

            Category category = olaRideDetails.getCategory();


            String categoryName = category.getId();


            // The currency code "INR" is shown as the rupee sign, and any other code is shown as
            // given, for example "USD".
            String currencyType = category.getCurrency().equals("INR") ? "\u20B9" : category.getCurrency();
            if (estimates != null && estimates.size() > 0) {
                RideEstimate estimate = estimates.get(categoryName);

                if (estimate != null) {

                    view.setVisibility(View.VISIBLE);

                    String olaCar = category.getDisplayName() + " (" + currencyType;

                    // Share estimates are sorted in place using OlaShareEstimate as the
                    // comparator, and the first and last costs form the range. With an empty list
                    // and INR, the text reads "Share (₹) ".
                    if (category.getDisplayName().equals("Share")) {
                        List<OlaShareEstimate> olaShareEstimates = estimate.getOlaShareEstimateList();
                        if (olaShareEstimates.size() > 0) {
                            Collections.sort(olaShareEstimates, new OlaShareEstimate());
                            olaCar += olaShareEstimates.get(0).getCost();
                            olaCar += "-" + olaShareEstimates.get(olaShareEstimates.size() - 1).getCost();
                        }
                    } else {
                        // Other categories show a min-max amount: display name "Sedan", INR, 100
                        // and 150, ETA 4 give "Sedan (₹100-150)  in 4 mins".
                        olaCar += estimate.getAmountMin();
                        olaCar += "-" + estimate.getAmountMax();
                    }
                    olaCar += ") ";

                    etaTime.setText(olaCar + " in " + category.getEta() + " mins");

                    RadioButton radioButton = view.findViewById(R.id.ola_uber_radio_button);
                    radioButton.setChecked(position == selectedPosition);
                    view.setTag(olaRideDetails);

                    // The product value passed on comes from getMappedValue on the display name,
                    // not from the category id.
                    OlaUberItemClickListener olaUberClickedEvent = new OlaUberItemClickListener(this, position, OlaRideDetails.getMappedValue(category.getDisplayName()), category.getDisplayName());

                    radioButton.setOnClickListener(olaUberClickedEvent);
                    view.setOnClickListener(olaUberClickedEvent);
                } else
                    view.setVisibility(View.GONE);
            }

        }

        return view;
    }

    public void setOnOlaUberItemClickListener(GoogleMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }


    @Override
    public int getCount() {

        return rideItems.size();
    }

    @Override
    public Object getItem(int position) {
        // The casts do not change the object returned. Any element that is neither a String nor an
        // UberRideDetails is cast to OlaRideDetails, and anything else throws ClassCastException.
        if (rideItems.get(position) instanceof String) {
            return (String) rideItems.get(position);
        } else if (rideItems.get(position) instanceof UberRideDetails) {
            return (UberRideDetails) rideItems.get(position);
        } else
            return (OlaRideDetails) rideItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * All three references are stored without copying and without calling notifyDataSetChanged.
     */
    public void setData(List<Object> rideItems, HashMap<String, PricesSchema> prices, HashMap<String, RideEstimate> estimates) {
        this.rideItems = rideItems;
        this.prices = prices;
        this.estimates = estimates;
    }

    public void setLatLong(double beginLat, double beginLong) {

    }

    /**
     * The coordinates go into package-visible fields; getView does not read them.
     */
    public void setBeginLatLong(double beginLat, double beginLong) {
        this.beginLatitude = beginLat;
        this.beginLongitude = beginLong;
    }

    public void setEndLatLong(double endLat, double endLong) {
        this.endLatitude = endLat;
        this.endLongitude = endLong;
    }
}
