/*
 * Shows one dialog at a time from a layout resource and wires two buttons, btn1 and btn2. Each
 * button closes the dialog, runs the caller's listener and then reports the click for tracking.
 * Callers chain init, then the button setters and getView, on the shared instance. These work on
 * the root view from the latest init, so they must follow it.
 */
package com.privalio.dxb.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.privalio.dxb.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Process-wide singleton that holds one dialog at a time. Each init closes the dialog still showing
 * and replaces it and its root view.
 */
public class MyDialog {

    private Dialog dialog;
    private View rootView;
    private Context context;
    private static MyDialog sInstance;

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating
     * another instance.
     */
    public static MyDialog getInstance() {
        if (sInstance == null) {
            synchronized (MyDialog.class) {
                if (sInstance == null) {
                    sInstance = new MyDialog();
                }
            }
        }
        return sInstance;
    }

    private MyDialog(){}

    public boolean isShowing(){
        if (dialog != null){
            return dialog.isShowing();
        }else {
            return false;
        }
    }

    public interface OnClickListener{
        public void OnClick(View v);
    }

    public MyDialog init(Context context, int layoutid){
        dismiss();
        this.context = context;
        // Inflated with no parent, so the layout root's own layout attributes are not applied.
        rootView = LayoutInflater.from(context).inflate(layoutid, null);
        dialog = new AlertDialog.Builder(context).create();
        // show comes before setContentView because an AlertDialog builds its own content when
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        return this;
    }

    public MyDialog setPositiveButton(String text, final OnClickListener listener){
        Button btn = (Button) rootView.findViewById(R.id.btn1);
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the caller's listener runs, so a listener that opens the
                // next dialog through init keeps it open; the click is then reported to the
                // tracking helper.
                dismiss();
                if (listener!=null){
                    listener.OnClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return this;
    }

    public void dismiss(){
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            // Dropping the reference makes isShowing report false and lets init start afresh.
            dialog = null;
        }
    }

    public MyDialog setCancelButton(String text, final OnClickListener listener){
        Button btn = (Button) rootView.findViewById(R.id.btn2);
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null){
                    listener.OnClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return this;
    }

    /**
     * Searches the root view from the latest init; calling it before any init throws
     * NullPointerException.
     */
    public View getView(int id){
        return rootView.findViewById(id);
    }

}
