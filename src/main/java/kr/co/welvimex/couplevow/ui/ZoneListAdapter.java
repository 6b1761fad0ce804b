/*
 * Binds Zone entries to row_zone views for ZoneListActivity's list. A zone with an empty name is
 * drawn as a slot row with a single button: depending on whether its slot is enabled and its id
 * positive, it shows a no-slot marker or an expiry line. A named zone is drawn as a zone row with
 * name, address, an optional expiry line and edit and select buttons. Click handlers get the Zone
 * either through their constructor or through the button's tag, and act on the activity that the
 * adapter holds.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.push.Zone;

class ZoneListAdapter extends ArrayAdapter<Zone> {

    final ZoneListActivity activity;
    private ArrayList<Zone> zones;

    /**
     * The same zones list goes to ArrayAdapter and to the zones field, and getView reads rows from
     * the field.
     */
    public ZoneListAdapter(ZoneListActivity activity, Context context, int textViewResourceId, ArrayList zones) {
        super(context, textViewResourceId, zones);
        this.activity = activity;
        this.zones = zones;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled convertView is reused as is; only a missing view is inflated, with no parent.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_zone, null);
        }

        Zone o = zones.get(position);
        final RelativeLayout rl_rowzone01 = (RelativeLayout) v.findViewById(R.id.rl_rowzone01);
        final RelativeLayout rl_rowzone02 = (RelativeLayout) v.findViewById(R.id.rl_rowzone02);
        final TextView tv_rowzone01 = (TextView) v.findViewById(R.id.tv_rowzone01);
        final TextView tv_rowzone02 = (TextView) v.findViewById(R.id.tv_rowzone02);
        final TextView tv_rowzone03 = (TextView) v.findViewById(R.id.tv_rowzone03);

        // A null entry returns the view as it was inflated or recycled, with nothing bound.
        if (o != null) {
            // Because views are recycled, each branch sets the visibility of both row layouts, or
            // an old row's layout could stay visible.
            if (o.getName().equals("")) {
                rl_rowzone01.setVisibility(View.GONE);
                rl_rowzone02.setVisibility(View.VISIBLE);

                Button btn_rowzone03 = (Button) v.findViewById(R.id.btn_rowzone03);
                // ZoneRowExpireClickListener reads this tag back as the selected zone when the
                // slot is not enabled.
                btn_rowzone03.setTag(o);

                btn_rowzone03.setOnClickListener(new ZoneRowExpireClickListener(this, o));

                TextView iv_noslot = (TextView) v.findViewById(R.id.iv_noslot);
                TextView tv_rowzone04 = (TextView) v.findViewById(R.id.tv_rowzone04);
                ImageView iv_rowzone04 = (ImageView) v.findViewById(R.id.iv_rowzone04);
                // A fresh LayoutParams is built on every bind, so rules added for a previous zone
                // never pile up on iv_lastline.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ImageView iv_lastline = (ImageView) v.findViewById(R.id.iv_lastline);
                // With no enabled slot, only the no-slot marker is shown and the last line is
                // pinned to the bottom of the row.
                if (!o.isSlotEnable()) {
                    iv_noslot.setVisibility(View.VISIBLE);
                    iv_rowzone04.setVisibility(View.GONE);
                    tv_rowzone04.setVisibility(View.GONE);

                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iv_lastline.setLayoutParams(lp);
                } else {
                    iv_noslot.setVisibility(View.GONE);

                    if (o.getId() > 0) {
                        iv_rowzone04.setVisibility(View.VISIBLE);
                        tv_rowzone04.setVisibility(View.VISIBLE);
                        String zone04 = "";
                        // The threshold is 1000·60·60·24·364·100 ms, about 3.14e12 ms or 36,400
                        // days; an end date farther than that past lastSyncTime gets the
                        // fixed-charge text. For example, edate = lastSyncTime + 30 days
                        // (2,592,000,000 ms) gets the formatted expiry instead.
                        if (o.getEdate() - activity.lastSyncTime > 1000L*60*60*24*364*100) {
                            zone04 = activity.getResources().getString(R.string.fix_charge_using_desc);
                        } else {
                            // The end time is shown one hour (3,600,000 ms) later than edate,
                            // formatted with the pattern taken from resources.
                            String expire_time = new SimpleDateFormat(activity.getResources().getString(R.string.format_zonealarm_expiretime)).format(new Date(o.getEdate()+1000L*60*60)).toString();
                            zone04 = activity.getResources().getString(R.string.format_zonealarm_expire, expire_time);
                        }
                        tv_rowzone04.setText(zone04);

                        lp.addRule(RelativeLayout.BELOW, R.id.btn_rowzone03);
                        // The last line sits below the button with the same top margin as
                        // iv_rowzone04.
                        lp.topMargin = ((RelativeLayout.LayoutParams) iv_rowzone04.getLayoutParams()).topMargin;
                        iv_lastline.setLayoutParams(lp);
                    } else {
                        iv_rowzone04.setVisibility(View.GONE);
                        tv_rowzone04.setVisibility(View.GONE);
                        tv_rowzone04.setText("");
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        iv_lastline.setLayoutParams(lp);
                    }
                }
            } else {
                rl_rowzone01.setVisibility(View.VISIBLE);
                rl_rowzone02.setVisibility(View.GONE);

                tv_rowzone01.setText(o.getName());
                tv_rowzone02.setText(o.getAddress());

                ImageView iv_rowzone03 = (ImageView) v.findViewById(R.id.iv_rowzone03);

                if (o.getId() > 0) {
                    String zone03 = "";
                    // Same threshold and one-hour shift as for slot rows: about 36,400 days past
                    // lastSyncTime picks the fixed-charge text.
                    if (o.getEdate() - activity.lastSyncTime > 1000L*60*60*24*364*100) {
                        zone03 = activity.getResources().getString(R.string.fix_charge_using_desc);
                    } else {
                        String expire_time = new SimpleDateFormat(activity.getResources().getString(R.string.format_zonealarm_expiretime)).format(new Date(o.getEdate()+1000L*60*60)).toString();
                        zone03 = activity.getResources().getString(R.string.format_zonealarm_expire, expire_time);
                    }
                    tv_rowzone03.setText(zone03);
                    tv_rowzone03.setVisibility(View.VISIBLE);
                    iv_rowzone03.setVisibility(View.VISIBLE);
                } else {
                    tv_rowzone03.setText("");
                    tv_rowzone03.setVisibility(View.GONE);
                    iv_rowzone03.setVisibility(View.GONE);
                }

                Button btn_rowzone01 = (Button) v.findViewById(R.id.btn_rowzone01);
                // findViewById returns null when the row has no such button; then no edit handler
                // is attached.
                if (btn_rowzone01 != null) {
                    btn_rowzone01.setOnClickListener(new ZoneRowEditClickListener(this, o));
                }

                Button btn_rowzone02 = (Button) v.findViewById(R.id.btn_rowzone02);
                // ZoneRowSelectClickListener takes the zone from this tag, so the tag must be set
                // again on each bind.
                btn_rowzone02.setTag(o);

                btn_rowzone02.setOnClickListener(new ZoneRowSelectClickListener(this));
            }
        }

        return v;
    }
}
