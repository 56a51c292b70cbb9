/*
 * Shows a non-cancelable dialog carrying the opt-in text that was stored in preferences, with one
 * button to opt in and one to opt out. The button listeners get the dialog, through which they
 * reach its context and owning activity. When the activity stops, a dismiss task is posted to the
 * library's main-thread handler.
 */
package com.mm1373231996.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to opt in to the library's messages, with the text that the server stored.
 */
public class OptinActivity1373231996 extends Activity
{
    static String optOutKey;
    OptinDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dialog = new OptinDialog(this);
        dialog.show();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Posting instead of dismissing here defers the dismiss task until onStop has returned.
        MiniMob1373231996.handler.post(new OptinDismissTask(this));
    }

    static class OptinDialog extends Dialog
    {
        final Context context;
        final Activity owner;

        OptinDialog(Activity activity)
        {
            super(activity);
            // The activity is stored both as a Context and as the owner Activity, so listeners can
            // use either without a cast.
            this.context = activity;
            this.owner = activity;
            // Back and outside touches cannot close the dialog, so the user has to choose one of
            // the two buttons.
            setCancelable(false);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(activity);
            // The text is null until the server has stored one through setOptinDialogText.
            text.setText(SetPreferences1373231996.getOptinDialogText(activity));
            layout.addView(text);
            Button optin = new Button(activity);
            optin.setText("Opt in");
            optin.setOnClickListener(new OptinOptInClickListener(this));
            layout.addView(optin);
            Button optout = new Button(activity);
            optout.setText("Opt out");
            optout.setOnClickListener(new OptinOptOutClickListener(this));
            layout.addView(optout);
            setContentView(layout);
        }
    }
}
