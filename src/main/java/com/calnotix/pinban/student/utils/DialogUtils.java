/*
 * Builds and shows Material Dialogs confirmation dialogs that share one style: a title, a body,
 * and agree and disagree buttons both tinted with the basic text color. Two helpers pass the
 * caller's ButtonCallback straight through, so the caller decides what each button does. callUser
 * supplies its own callback instead, which opens the phone dialer on agree. Each call builds the
 * dialog and shows it at once.
 */
package com.calnotix.pinban.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnotix.pinban.student.R;

public class DialogUtils {
    /**
     * Private so the class is used only through its static methods.
     */
    private DialogUtils(){

    }

    public static void defaultMaterialDialog(Context context,String title,String message,MaterialDialog.ButtonCallback callback){
        new MaterialDialog.Builder(context).title(title).content(message)
                .positiveText(R.string.agree).positiveColor(context.getResources().getColor(R.color.basic_text_color))
                .negativeText(R.string.disagree).negativeColor(context.getResources().getColor(R.color.basic_text_color))
                .callback(callback).show();
    }

    public static void callUser(final Context context,final String no){
        new MaterialDialog.Builder(context).title(R.string.call).content(no)
                .positiveText(R.string.agree).positiveColor(context.getResources().getColor(R.color.basic_text_color))
                .negativeText(R.string.disagree).negativeColor(context.getResources().getColor(R.color.basic_text_color))
                .callback(new MaterialDialog.ButtonCallback(){
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // ACTION_DIAL only fills in the dialer with "tel:" plus the number, so the
                        // user still places the call.
                        Intent phone_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + no));
                        context.startActivity(phone_intent);
                    }
                }).show();
    }

    /**
     * Same dialog as defaultMaterialDialog, but the parameter is typed as an Activity.
     */
    public static void uploadPicture(Activity activity,String title,String content,MaterialDialog.ButtonCallback callback){
        new MaterialDialog.Builder(activity).title(title).content(content)
                .positiveText(R.string.agree).positiveColor(activity.getResources().getColor(R.color.basic_text_color))
                .negativeText(R.string.disagree).negativeColor(activity.getResources().getColor(R.color.basic_text_color))
                .callback(callback).show();
    }
}
