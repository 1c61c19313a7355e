/*
 * Wraps a LoadingDialog: the constructor gets one from LoadingDialog.show and sets the given
 * message on it, and show and dismiss forward to that dialog.
 */
package app.dialog;

import android.content.Context;

import app.dialog2.LoadingDialog;

public class LoadingDialogHelper {
    private LoadingDialog dialog;
    private String message;

    public LoadingDialogHelper(Context context,String message){
        this.message=message;
        dialog=LoadingDialog.show(context);
        applyMessage();
    }

    private void applyMessage(){
        dialog.setMessage(message);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
