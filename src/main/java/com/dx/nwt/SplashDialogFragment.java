/*
 * Builds a full-screen, title-less dialog that shows only a plain white view, and closes it on
 * request.
 */
package com.dx.nwt;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Covers the screen in the splash's white while the game page loads.
 */
public class SplashDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        View view = new View(getActivity());
        view.setBackgroundColor(Color.WHITE);
        dialog.setContentView(view);
        return dialog;
    }

    public void dismissDialog() {
        // Allowing state loss lets this run after the activity has saved its state, where a plain
        // dismiss() would throw.
        dismissAllowingStateLoss();
    }
}
