/*
 * Static helpers for Android screens: matching XML tags as plain strings, checking the network,
 * converting bitmaps to and from Base64, switching locale, hiding the keyboard, showing toasts,
 * snackbars and a confirmation dialog, copying streams and turning a code point into a String.
 * getRequestDataLooped combines countOccurrences and getRequestData to pull repeated elements. The
 * other helpers stand alone and work on the Context, View or stream the caller supplies.
 */
package com.weldetec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.weldetec.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UtilsC {



    /**
     * Collects the trimmed content of every exact <word> element, with no attributes, in order.
     * Each pass cuts the text after the element's close tag. For example, "<a>1</a><a> 2 </a>"
     * with "a" gives [1, 2].
     */
    public static List<String> getRequestDataLooped (String strXMLData , String strFindWord )  {
        String strCloseTagName ="</"+strFindWord+">";

        // The count fixes how many times the loop runs. Because only the exact open tag is
        // counted, an element with attributes such as <a id="1"> is never counted.
        int occurrences = countOccurrences(strXMLData,"<"+strFindWord+">");
        List<String> listData = new ArrayList<>();
        for(int i=0;i<occurrences;i++){
            String data = getRequestData(strXMLData,strFindWord);
            listData.add(data);
            // Cutting the text after the first close tag means the next getRequestData call finds
            // the following element.
            strXMLData= strXMLData.substring(strXMLData.indexOf(strCloseTagName)+strCloseTagName.length());
        }

        return listData;
    }



    /**
     * Counts matches that do not overlap, since the search moves past each one. For example,
     * "aaaa" with "aa" gives 2 and "aaa" with "aa" gives 1.
     */
    public static int countOccurrences(String xmlString, String searchWord)
    {
        int lastIndex = 0;
        int count = 0;

        while(lastIndex != -1){

            lastIndex = xmlString.indexOf(searchWord,lastIndex);

            if(lastIndex != -1){
                count ++;
                lastIndex += searchWord.length();
            }
        }
        return count;
    }




    public static String getRequestData (String strXMLData , String strFindWord ) {
        String strOpenTagName ="<"+strFindWord+">";
        String strCloseTagName ="</"+strFindWord+">";
        // Uses only the first open tag and the first close tag in the text.
        int tagBegin = strXMLData.indexOf(strOpenTagName);
        if (tagBegin == -1)	{
            return null;
        }
        int tagEnd = strXMLData.indexOf(strCloseTagName);
        // The text between the tags is trimmed, so "<a> 1 </a>" gives "1".
        return strXMLData.substring(tagBegin + strOpenTagName.length(), tagEnd).trim();
    }

    public  static  boolean isOnline (Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online, and no active network gives
        // false.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    public static Bitmap converBase64StrToBitmap (String encodedImage) {
        Bitmap bitmap = null;
        try {
        // Any decoding failure is swallowed and null is returned. BitmapFactory also returns null
        // for bytes that are not an image.
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
          bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch(Exception e) { }

        return bitmap;
    }

    public static String convertbitMapImageToBase64Str (Bitmap bitmap) {
        String encodedImage = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 50 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            byte[] imageBytes = baos.toByteArray();
            // DEFAULT adds line breaks to long output, so the string spans many lines.
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch(Exception e) { }
        return  encodedImage;

    }


    /**
     * @param context The context of the view.
     * @param languageCode language code : "en", "ar" ...
     */
    public static void setLocalLanguage(Context context,String languageCode) {

        Locale locale = new Locale(languageCode);
        // setDefault changes the default locale for the whole process, which affects formatting
        // everywhere, while the configuration update applies the locale to this context's
        // resources.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        context.getResources().updateConfiguration(configuration,context.getResources().getDisplayMetrics());
        resources.updateConfiguration(configuration, displayMetrics);
    }


    /**
     *
     * @param context The context of the current activity.
     * @param view The current view to hide the keyboard.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The flag 0 hides the keyboard with no extra conditions. The window token tells the
        // manager which window's keyboard to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toast (Context context, String msg){
        Toast toast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void snackBar (Context context, View view, String msg){
        // A null listener makes Snackbar hide the action button, so only the message shows.
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    public static void confirmationDialog(final Context mContext, final Activity activity, String text) {
        try {
            final Dialog dialog = new Dialog(mContext);
            // With outside taps turned off, the OK layout is the way to close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirmation_alert_dailog);

            LinearLayout lyt_ok;

            lyt_ok = dialog.findViewById(R.id.lyt_ok);

            TextView tv_data = dialog.findViewById(R.id.tv_data);
            tv_data.setText(text);
            lyt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the dialog window before the activity it belongs to
                    // finishes.
                    dialog.dismiss();
                    activity.finish();
                }
            });

            dialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed or flushed, which
     * is left to the caller, and errors stop the copy silently.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }

    }





    public static String getEmojiByUnicode(int unicode){
        // Code points above U+FFFF become a surrogate pair, so 0x1F600 gives a two-char String. An
        // invalid code point throws IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }

}
