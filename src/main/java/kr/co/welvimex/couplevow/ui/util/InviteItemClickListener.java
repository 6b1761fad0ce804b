/*
 * Handles a row pick in the phonebook AlertDialog by copying that row's InviteInfo content into
 * the owning InviteDialog's input field. which is the row index into the same list the adapter
 * displays.
 */
package kr.co.welvimex.couplevow.ui.util;

import android.content.DialogInterface;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.data.InviteInfo;

class InviteItemClickListener implements DialogInterface.OnClickListener {
    final InviteDialog dialog;
    private final ArrayList items;

    InviteItemClickListener(InviteDialog dialog, ArrayList items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            // Which is something between 0 and n-1
            InviteInfo info = (InviteInfo) items.get(which);

            // Concatenating with an empty string turns the content into text, and a null content
            // becomes the text "null".
            this.dialog.inputField.setText("" + info.getContent());
        }
    }
}
