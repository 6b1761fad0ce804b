/*
 * Supplies the rows of the phonebook picker. Each row is an invite_row_phonelist view that shows
 * an InviteInfo's subject in tv_subject and its content in tv_desc. getView reuses convertView
 * when it is given one and inflates a new row only when it is not.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.InviteInfo;

public class InviteListAdapter extends ArrayAdapter<InviteInfo> {

	public Context context;
	private ArrayList<InviteInfo> items;
	final InviteDialog dialog;

	// <InviteInfo>
	public InviteListAdapter(InviteDialog dialog, Context context, int textViewResourceId, ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.dialog = dialog;
		this.context = context;
		this.items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// items is the same list that was handed to the superclass, so position indexes it
		// directly.
		InviteInfo info = items.get(position);

		LayoutInflater vi;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Recycled rows skip inflation. Both text fields are always set below, so a reused row
		// never keeps the text of its earlier item.
		if (v == null) {
            v = vi.inflate(R.layout.invite_row_phonelist, null);
		}

        // 리스트 아이템
        TextView subject = (TextView)v.findViewById(R.id.tv_subject);
        subject.setText( info.getSubject() );

        TextView desc = (TextView)v.findViewById(R.id.tv_desc);
        desc.setText( info.getContent() );
        return v;
    }
}
