/*
 * Dialog button listener that closes the dialog on any button press; it keeps no state, so
 * instances are interchangeable and reusable.
 */
package com.ll.survey.ui.edit;

import android.content.DialogInterface;

class DismissDialogListenerAlt implements DialogInterface.OnClickListener {
    DismissDialogListenerAlt(BaseSettingFragment.BaseSettingController controller) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
