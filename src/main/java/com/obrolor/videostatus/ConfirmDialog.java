/*
 * A two-button dialog that reports the user's pick through ChoiceListener: the cancel view sends 0
 * and the ok view sends 1. The dialog dismisses itself after any click, including clicks on views
 * with other ids.
 */
package com.obrolor.videostatus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ConfirmDialog extends android.support.v7.app.d implements View.OnClickListener {
    public TextView cancelButton, okButton;
    public Activity ownerActivity;
    /**
     * Called without a null check in onClick, so the constructor must receive a non-null listener.
     */
    private final ChoiceListener listener;

    public ConfirmDialog(Activity owner, ChoiceListener listener) {
        super(owner);
        this.ownerActivity = owner;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // The button fields stay null until onCreate has inflated custom_dialog.
        cancelButton = findViewById(R.id.txt_cancel);
        okButton = findViewById(R.id.txt_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_cancel:
                listener.onChoice(0);
                break;
            case R.id.txt_ok:
                listener.onChoice(1);
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface ChoiceListener {
        void onChoice(int choice);
    }

}
