/*
 * Wraps one loading dialog, built once in the constructor from a custom layout whose image runs an
 * animation. Callers show it when a load starts and dismiss it when the load ends or the screen
 * closes.
 */
package com.valneren.zhenxie.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valneren.zhenxie.R;

public class DialogUtil {
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    public DialogUtil(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        ImageView img = view.findViewById(R.id.imgDialog);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_dialog);
        img.setAnimation(animation);
        mBuilder = new AlertDialog.Builder(context,R.style.loading_dialog_style);
        mBuilder.setView(view, 0, 0, 0, 0);
        mAlertDialog = mBuilder.create();
        // The back key can cancel it, but a touch outside cannot.
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }
    public void showDialog(){
        mAlertDialog.show();
    }
    public void dismissDialog(){
        // Does nothing when the dialog is already hidden, so it can be called both from the
        // progress callback and from onDestroy.
        if(mAlertDialog!=null){
            if(mAlertDialog.isShowing()){
                mAlertDialog.dismiss();
            }
        }
    }
}
