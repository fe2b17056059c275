/*
 * Shared helpers for the app's screens: resource lookups, packing lists into strings and back,
 * alert and share dialogs, connectivity checks, and the JSON requests for item types, likes,
 * comments and photo uploads. Each web request is a JSON envelope with a method name and a data
 * object. That object carries the static clientCode and, for likes, comments and uploads, the
 * stored username and tokenid; it is sent through WebServiceUtil and parsed by WsPostData or
 * Home_WSCall. The static typeList, filled by checkTypelist, is the table that getItemCode and
 * getItemName search, so both return empty strings until it is loaded. A successful like opens
 * shareDialog and a successful upload opens sharePhotoDialog, whose buttons post through
 * FacebookSettings.facebook, tweet through TwitterUtils, or email an image under the
 * ChristianMobileApp folder.
 */
package com.TELDAREL.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.TELDAREL.BookPreview;
import com.TELDAREL.R;
import com.TELDAREL.SignUp;
import com.TELDAREL.model.GetTypesModel;
import com.TELDAREL.model.ModelPostData;
import com.TELDAREL.twitter.TwitterUtils;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseDialogListener;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.FacebookSettings;

import net.iharder.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static ArrayList<String> featureLists = new ArrayList<String>();
    public static ArrayList<Integer> colorList = new ArrayList<Integer>();
    public static ArrayList<String> featuretitle = new ArrayList<String>();
    /**
     * Table of item types replaced as a whole by checkTypelist whenever a response arrives;
     * getItemCode and getItemName scan it, and they find nothing while it is empty.
     */
    public static ArrayList<GetTypesModel> typeList = new ArrayList<GetTypesModel>();
    public static HashMap<String, String> hashTitle = new HashMap<String, String>();
    /**
     * Sent as ClientCode in every request built below; while it is still null, JSONObject.put
     * removes the key, so the request goes out with no ClientCode entry at all.
     */
    public static String clientCode;
    /**
     * Progress dialog shared between sharePhotoDialog, which shows it before a Facebook upload,
     * and SampleUploadListener, which dismisses it when the upload response arrives.
     */
    public static ProgressDialog pd;
    public static MediaPlayer mediaPlay = new MediaPlayer();
    public static String musicId = "";
    private static Context c;

    /**
     * Looks up a drawable by resource name in this app's package, so "cover" resolves to the same
     * id as R.drawable.cover; Resources.getIdentifier returns 0 when no drawable has that name, so
     * callers should test for 0.
     */
    public static int getResID(Context context, String name) {
        return context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Same lookup for string-array resources; 0 means no array of that name exists.
     */
    public static int getResIDForStringArray(Context context, String name) {
        return context.getResources().getIdentifier(name, "array",
                context.getPackageName());
    }

    public static String getStringFromKey(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Appends each item followed by a comma, so ["a","b"] gives "a,b," with a trailing comma and
     * an empty list gives ""; addtoList turns the string back into a list.
     */
    public String makeString(ArrayList<String> featurelist) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < featurelist.size(); i++) {
            sb.append(featurelist.get(i) + ",");
        }

        return sb.toString();
    }

    /**
     * Same packing for colour ints with "/" after each, so [255, 16] gives "255/16/";
     * addtoColorList reads it back.
     */
    public String makeColorString(ArrayList<Integer> colorlist) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < colorlist.size(); i++) {
            sb.append(colorlist.get(i) + "/");
        }

        return sb.toString();
    }

    public ArrayList<String> addtoList(String features) {

        ArrayList<String> featureList = new ArrayList<String>();

        // StringTokenizer skips empty tokens, so the trailing comma from makeString and doubled
        // commas add no empty entries: "a,b,," gives ["a","b"].
        StringTokenizer tokenizer = new StringTokenizer(features, ",");

        while (tokenizer.hasMoreTokens()) {
            featureList.add(tokenizer.nextToken());
        }
        return featureList;
    }

    public ArrayList<Integer> addtoColorList(String colors) {

        ArrayList<Integer> colorList = new ArrayList<Integer>();

        StringTokenizer tokenizer = new StringTokenizer(colors, "/");

        while (tokenizer.hasMoreTokens()) {
            // Each token must be a plain decimal int; a padded token such as " 12" makes
            // Integer.parseInt throw NumberFormatException out of this method.
            colorList.add(Integer.parseInt(tokenizer.nextToken()));
        }
        return colorList;
    }

    /**
     * Fetches the type table with a GetTypes request and stores the first entry's data status in
     * the default preferences under data_status. When offline, or on an IOException, the previous
     * typeList is kept, and the status is still written from whatever list is already in memory.
     */
    public void checkTypelist(Context context) {
        WebServiceUtil ws = new WebServiceUtil(context);
        String responseTypeList = null;
        SharedPreferences app_pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        try {
            if (checkConnection(context) == true) {
                responseTypeList = ws
                        .doNetworkConnection(setTypeListJsonUrl(), "GET");

                // A null response leaves typeList untouched; otherwise the parsed list replaces it
                // entirely.
                if (responseTypeList != null)
                    Util.typeList = Home_WSCall.getTypes(context,
                            responseTypeList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the first entry's status is saved; an empty list writes nothing, so an older
        // data_status stays in preferences.
        if (Util.typeList.size() > 0) {
            if (Util.typeList.get(0).getDataStatus() != null) {
                Editor editor = app_pref.edit();
                editor.putString("data_status", Util.typeList.get(0)
                        .getDataStatus().toString().trim());
                editor.commit();
            }
        }
    }

    /**
     * One-button alert whose title comes from a string resource id while the message is literal
     * text; tapping OK or pressing back closes it.
     */
    public void alertDialogBox(Context context, String msg, int title) {

        new AlertDialog.Builder(context)
                .setTitle(context.getString(title))
                .setMessage(msg)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                    }
                }).setCancelable(true).create().show();

    }

    /**
     * Register opens SignUp with isUpdate set to true, then closes the alert; Decline only closes
     * it. Both title and message are string resource ids.
     */
    public static void alertDialogBoxForRegister(final Context context,
                                                 int msg, int title) {

        new AlertDialog.Builder(context)
                .setTitle(context.getString(title))
                .setMessage(context.getResources().getString(msg))
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Register", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(context, SignUp.class);
                        i.putExtra("isUpdate", true);
                        context.startActivity(i);
                        dialog.dismiss();
                    }
                }).show();

    }

    public boolean chekEmail(String email) {
        Pattern pattern = Pattern.compile(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Bottom sheet with four actions for a book: cancel, open the ebook URL, open the retailer
     * link, or show an availability message. An empty URL produces a toast instead of opening
     * BookPreview, and each of the three action buttons closes the sheet afterwards.
     */
    public void getItNowDialog(final Context context,
                               final String retailerLink, final String androidUrl,
                               String isAvailable) {
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        final Window window = dialog.getWindow();
        // Pins the translucent, title-less dialog to the bottom edge at full width, with its
        // height taken from the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        dialog.setContentView(R.layout.getitnow_dialog);
        dialog.setCancelable(true);

        Button btnCancel = (Button) dialog
                .findViewById(R.id.getitnow_dialog_btn_cancel);
        Button btnBuy_ebook = (Button) dialog
                .findViewById(R.id.getitnow_dialog_btn_buy_ebook);
        Button btn_available = (Button) dialog
                .findViewById(R.id.getitnow_dialog_btn_available_at_church);
        Button btnRetailer_link = (Button) dialog
                .findViewById(R.id.getitnow_dialog_btn_retailerLink);

        dialog.setCancelable(true);

        // Only the exact lowercase "no" hides the availability button; "No" or any other value
        // keeps it visible, and a null value throws here.
        if (isAvailable.equals("no")) {
            btn_available.setVisibility(View.GONE);
        }

        // if button is clicked, close the custom dialog
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnBuy_ebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty URL shows the message instead of opening the preview.
                if (androidUrl.equals(""))
                    Toast.makeText(
                            context,
                            Util.getStringFromKey(context,
                                    R.string.not_buyebook_string), Toast.LENGTH_SHORT).show();
                else {
                    Intent i = new Intent(context, BookPreview.class);
                    // The URL is stored under the key text of
                    // R.string.intent_key_book_retailerlink; the retailer button uses the same key
                    // and target, so BookPreview receives either link the same way.
                    i.putExtra(Util.getStringFromKey(context,
                            R.string.intent_key_book_retailerlink), androidUrl);
                    context.startActivity(i);
                }

                dialog.dismiss();
            }
        });

        btnRetailer_link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (retailerLink.equals(""))
                    Toast.makeText(
                            context,
                            Util.getStringFromKey(context,
                                    R.string.not_retailerlink_string), Toast.LENGTH_SHORT).show();
                else {
                    Intent i = new Intent(context, BookPreview.class);
                    i.putExtra(Util.getStringFromKey(context,
                            R.string.intent_key_book_retailerlink), retailerLink);
                    context.startActivity(i);
                }
                dialog.dismiss();
            }
        });

        btn_available.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(
                        context,
                        Util.getStringFromKey(context, R.string.available), Toast.LENGTH_SHORT)
                        .show();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean checkConnection(Context mContext) {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }
        return connected;
    }

    /**
     * Linear scan for the type whose trimmed name equals name. The loop never breaks, so with
     * duplicate names the last match wins, and "" comes back when typeList is empty or nothing
     * matches. name itself is not trimmed, so " Events" never matches "Events".
     */
    public static String getItemCode(Context context, String name) {
        String itemcode = "";

        for (int i = 0; i < Util.typeList.size(); i++) {

            if (Util.typeList.get(i).getTypeName().toString().trim()
                    .equals(name))
                itemcode = Util.typeList.get(i).getTypeId().toString().trim();

        }
        return itemcode;
    }

    /**
     * Inverse of getItemCode: finds the trimmed name for a type id compared against the trimmed
     * ids. The last match wins, and "" comes back when nothing matches.
     */
    public static String getItemName(Context context, String code) {
        String itemName = "";
        for (int i = 0; i < Util.typeList.size(); i++) {
            if (Util.typeList.get(i).getTypeId().toString().trim().equals(code))
                itemName = Util.typeList.get(i).getTypeName().toString().trim();

        }
        return itemName;
    }

    /**
     * Login is judged only by a non-empty stored username; the stored token is not looked at.
     */
    public boolean checkLogin(Context context) {
        SharedPreferences app_pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean isLogin = false;
        if (!app_pref.getString("username", "").equals(""))
            isLogin = true;

        return isLogin;
    }

    /**
     * Share sheet for a message. With choice 1 the email button is hidden and every post is text
     * only. With choice 2 Facebook posts carry eventImage, the tweet ends with the client name,
     * and the email button sends the event photo. Each button dismisses the sheet before acting.
     */
    public void shareDialog(final Context context, String date, String location,
                            String startTime, String endTime, final int choice, final String message,
                            final String eventImage) {
        final SharedPreferences app_pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);

        String clientName = app_pref.getString("ClientName", "");
        String appname = app_pref.getString("appname", "");

        String app;
        if (appname.contains("Apps") && appname.contains("App")) {
            app = appname + " Mobile App.";
        } else {
            app = appname + " Mobile App.";
        }

        // appLabel is the stored appname plus " Mobile App.", so "Grace" becomes "Grace Mobile
        // App."; it names each Facebook attachment and follows the message in posts and tweets,
        // except the choice 2 tweet.
        final String appLabel = app;
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        dialog.setContentView(R.layout.share_dialog);
        Button btnCancel = (Button) dialog
                .findViewById(R.id.share_dialog_btn_continue);
        Button btnFb = (Button) dialog
                .findViewById(R.id.share_dialog_btn_share_fb);
        Button btnTwitter = (Button) dialog
                .findViewById(R.id.share_dialog_btn_share_twitter);
        Button btnFbandTwitter = (Button) dialog
                .findViewById(R.id.share_dialog_btn_share_fbandTwitter);
        Button btnEmail = (Button) dialog.findViewById(R.id.share_dialog_btnShareEmail);

        dialog.setCancelable(true);

        // The email button is hidden for choice 1, and its handler acts only for choice 2.
        if (choice == 1) {
            btnEmail.setVisibility(View.GONE);
        }

        btnFbandTwitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (choice == 1) {
                    String msg = message + " " + appLabel;
                    // For choice 1 both links are judged from the isTwitter and isFacebook
                    // preference flags; the other branch checks the live Facebook session instead
                    // of isFacebook.
                    if (app_pref.getBoolean("isTwitter", false)
                            && app_pref.getBoolean("isFacebook", false)) {
                        try {
                            // A failing tweet is only logged, so the Facebook dialog below still
                            // opens.
                            TwitterUtils.sendTweet(TwitterUtils.prefs, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bundle parameters = new Bundle();
                        Log.e("msg:", msg);
                        // JSONObject.quote wraps msg in quotes and escapes it, so a message with
                        // quotes or newlines still makes a valid description; the whole attachment
                        // is one JSON string handed to the stream.publish dialog.
                        parameters
                                .putString(
                                        "attachment",
                                        "{\"name\":\""
                                                + appLabel
                                                + "\",\"href\":\"\",\"description\":"
                                                + JSONObject.quote(msg) + "}");

                        // The dialog result goes to SampleDialogListener, which fetches the post
                        // only when a post_id comes back.
                        FacebookSettings.facebook.dialog(context,
                                "stream.publish", parameters,
                                new SampleDialogListener());
                    } else {
                        Toast.makeText(
                                context,
                                Util.getStringFromKey(context,
                                        R.string.link_with_twitterandFb), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    String msg = message + " " + appLabel;

                    if (app_pref.getBoolean("isTwitter", false)
                            && FacebookSettings.facebook.isSessionValid()) {
                        try {
                            TwitterUtils.sendTweet(TwitterUtils.prefs, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle parameters = new Bundle();
                        // Same attachment as the text-only post, plus a media array holding one
                        // image whose src is eventImage.
                        parameters
                                .putString(
                                        "attachment",
                                        "{\"name\":\""
                                                + appLabel
                                                + "\",\"href\":\"\",\"caption\":\"\",\"description\":"
                                                + JSONObject.quote(msg)
                                                + ",\"media\":[{\"type\":\"image\",\"src\":\""
                                                + eventImage
                                                + "\",\"href\":\"http://www.facebook.com/\"}]}");

                        FacebookSettings.facebook.dialog(context,
                                "stream.publish", parameters,
                                new SampleDialogListener());

                    } else {
                        Toast.makeText(
                                context,
                                Util.getStringFromKey(context,
                                        R.string.link_with_twitterandFb), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnFb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Posting needs a valid Facebook session; without one a toast asks the user to
                // link Facebook.
                if (FacebookSettings.facebook.isSessionValid()) {
                    // Every choice except 2 posts text only; choice 2 adds the event image.
                    if (choice != 2) {
                        String msg = message + " " + appLabel;

                        Bundle parameters = new Bundle();
                        parameters
                                .putString(
                                        "attachment",
                                        "{\"name\":\""
                                                + appLabel
                                                + "\",\"href\":\"\",\"description\":"
                                                + JSONObject.quote(msg) + "}");

                        FacebookSettings.facebook.dialog(context,
                                "stream.publish", parameters,
                                new SampleDialogListener());
                    }

                    else {
                        String fbPost = message + " " + appLabel;
                        Bundle parameters = new Bundle();
                        parameters
                                .putString(
                                        "attachment",
                                        "{\"name\":\""
                                                + appLabel
                                                + "\",\"href\":\"\",\"caption\":\"\",\"description\":"
                                                + JSONObject.quote(fbPost)
                                                + ",\"media\":[{\"type\":\"image\",\"src\":\""
                                                + eventImage
                                                + "\",\"href\":\"http://www.facebook.com/\"}]}");

                        FacebookSettings.facebook.dialog(context,
                                "stream.publish", parameters,
                                new SampleDialogListener());
                    }
                } else {
                    Toast.makeText(
                            context,
                            Util.getStringFromKey(context,
                                    R.string.link_with_facebook), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnTwitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Twitter linking is read from the isTwitter preference, and tweets go through
                // TwitterUtils.prefs; a failed tweet is only logged.
                if (app_pref.getBoolean("isTwitter", false)) {
                    if (choice != 2) {
                        String msg = message + " " + appLabel;
                        try {
                            TwitterUtils.sendTweet(TwitterUtils.prefs, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // For choice 2 the tweet is the message followed by the stored
                            // ClientName instead of the app label.
                            TwitterUtils.sendTweet(TwitterUtils.prefs, message
                                    + " " + clientName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(
                            context,
                            Util.getStringFromKey(context,
                                    R.string.link_with_twitter), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (choice == 2) {
                    if (Environment.getExternalStorageDirectory().exists()) {
                        // Mails the event image with the message as subject and appLabel as body.
                        // The file URI follows the ChristianMobileApp/EventPhotos/image.png layout
                        // that Save_to_SD produces for dirName "EventPhotos" and image_name
                        // "image.png".
                        Util.email(
                                context,
                                message + " ",
                                appLabel,
                                "file:///sdcard" + File.separator
                                        + "ChristianMobileApp" + File.separator
                                        + "EventPhotos" + File.separator
                                        + "image.png");
                    } else {
                        Toast.makeText(
                                context,
                                Util.getStringFromKey(context,
                                        R.string.noexternalstorage),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.show();

    }

    /**
     * Share sheet for a photo. With choice 1, imgurl holds Base64 image data and the email button
     * is hidden. Otherwise the image is read from ChristianMobileApp/fileLoc/image.png on external
     * storage. Facebook uploads run in the background while the shared pd shows progress.
     */
    public void sharePhotoDialog(final Context context, final String imgurl,
                                 int choice, final String fileLoc) {

        // pd is static, so opening another photo sheet before an upload finishes replaces the
        // dialog that SampleUploadListener will later dismiss.
        pd = new ProgressDialog(context);
        pd.setTitle(context.getResources().getString(R.string.wait));
        pd.setMessage(context.getResources().getString(R.string.wait));
        final AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
                FacebookSettings.facebook);
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        dialog.setContentView(R.layout.share_photo_dialog);
        Button btnCancel = (Button) dialog
                .findViewById(R.id.share_photo_dialog_btn_continue);
        Button btnFb = (Button) dialog
                .findViewById(R.id.share_photo_dialog_btn_share_photo_fb);
        Button btnEmail = (Button) dialog.findViewById(R.id.share_photo_dialog_btnEmail);
        if (choice == 1)
            btnEmail.setVisibility(View.GONE);
        dialog.setCancelable(true);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnFb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (FacebookSettings.facebook.isSessionValid()) {

                    pd.show();
                    Bundle params = new Bundle();

                    // The upload call is chosen by this method parameter, because the request
                    // below passes a null graph path.
                    params.putString("method", "photos.upload");
                    if (choice == 1) {

                        byte[] bt = new byte[imgurl.length()];
                        try {
                            // Here imgurl is Base64 text, the same string upLoadPhoto sent to the
                            // server, decoded back into image bytes.
                            bt = Base64.decode(imgurl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        Bitmap bmp = BitmapFactory.decodeByteArray(bt, 0,
                                bt.length);
                        // PNG is lossless, so the quality value 50 has no effect; the re-encoded
                        // bytes go in the picture parameter.
                        bmp.compress(Bitmap.CompressFormat.PNG, 50, bytes);
                        params.putByteArray("picture", bytes.toByteArray());
                    } else {
                        try {
                            // image.png
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment
                                    .getExternalStorageDirectory()
                                    + File.separator
                                    + "ChristianMobileApp"
                                    + File.separator
                                    + fileLoc
                                    + File.separator
                                    + "image.png");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, bytes);

                            params.putByteArray("picture", bytes.toByteArray());
                        } catch (Exception e) {
                        }
                    }

                    // AsyncFacebookRunner sends the request off the UI thread;
                    // SampleUploadListener receives the reply and dismisses pd.
                    mAsyncRunner.request(null, params, "POST",
                            new SampleUploadListener(context));
                } else {
                    Toast.makeText(
                            context,
                            Util.getStringFromKey(context,
                                    R.string.link_with_facebook), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (Environment.getExternalStorageDirectory().exists()) {

                    // Attaches image.png from the fileLoc folder, with the subject "Detail" and an
                    // empty body.
                    Util.email(context, "Detail", "",
                            "file:///sdcard" + File.separator
                                    + "ChristianMobileApp" + File.separator
                                    + fileLoc + File.separator
                                    + "image.png");
                } else {
                    Toast.makeText(
                            context,
                            Util.getStringFromKey(context,
                                    R.string.noexternalstorage),
                            Toast.LENGTH_SHORT).show();
                }
            }

        });

        dialog.show();

    }

    /**
     * Posts a comment as an AddComment request built from the stored username and tokenid. Returns
     * the parsed list, or an empty list when the response is null or the call throws IOException.
     * Unlike postLike, it does not check connectivity first.
     */
    public static ArrayList<ModelPostData> callAddCommentWs(Context context,
                                                            String itemCode, String itemId, String comment) {

        SharedPreferences app_pref = PreferenceManager
                .getDefaultSharedPreferences(context);

        WsPostData ws = new WsPostData();
        WebServiceUtil webService = new WebServiceUtil(context);
        String strResponse = "";

        String username = app_pref.getString("username", "");
        String tokenid = app_pref.getString("tokenid", "");

        ArrayList<ModelPostData> cl = new ArrayList<ModelPostData>();

        try {
            strResponse = webService.doNetworkConnection(
                    setAddCommentJsonUrl(itemCode, itemId, username, comment,
                            tokenid), "GET");

            if (strResponse != null) {
                // WsPostData parses AddComment and AddLike replies with the same method, so both
                // return ModelPostData entries with a service status and a db message.
                cl = ws.wsAddCommentAndLike(strResponse);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return cl;

    }

    /**
     * Posts a like for the item.
     * <p/>
     * returns 1 (like added) or 0 (otherwise)
     */
    public int postLike(Context context, final String itemCode,
                        final String itemId, final String message) {

        SharedPreferences app_pref = PreferenceManager
                .getDefaultSharedPreferences(context);

        // result stays 0 on every path except a first entry whose trimmed status is exactly
        // "success".
        int result = 0;
        WsPostData ws = new WsPostData();
        WebServiceUtil webService = new WebServiceUtil(context);
        String strResponse = "";

        String username = app_pref.getString("username", "");
        String tokenid = app_pref.getString("tokenid", "");

        ArrayList<ModelPostData> clList = new ArrayList<ModelPostData>();
        Util util = new Util();

        if (checkConnection(context) == true) {
            try {
                strResponse = webService.doNetworkConnection(setAddLikeJsonUrl(
                        itemCode, itemId, username, tokenid), "GET");

                if (strResponse != null) {

                    clList = ws.wsAddCommentAndLike(strResponse);

                    // On success the share sheet opens with choice 1, so only text posts are
                    // offered and email is hidden. A non-success first entry shows its db_message,
                    // and an empty list shows nothing.
                    if (clList.size() > 0 && clList.get(0).getService_status().toString().trim()
                            .equals("success")) {
                        result = 1;
                        shareDialog(context, null, null, null, null, 1,
                                message, "");
                    } else if (clList.size() > 0) {
                        result = 0;
                        util.alertDialogBox(context, clList.get(0)
                                        .getDb_message().toString().trim(),
                                R.string.Alert_string);
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            // When offline, the network error alert is shown and 0 is returned without any
            // request.
            util.alertDialogBox(context,
                    context.getResources().getString(R.string.networkerror),
                    R.string.Alert_string);
        }
        return result;

    }

    /**
     * Posts the Base64 image through doPostConnection. A response that parses to an empty list
     * shows nothing.
     */
    public void upLoadPhoto(Context context, final String itemCode,
                            final String itemId, final String imgData,
                            final String filename, final String fileLoc) {

        SharedPreferences app_pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        WsPostData ws = new WsPostData();
        WebServiceUtil webService = new WebServiceUtil(context);
        String strResponse = "";

        String username = app_pref.getString("username", "");
        String tokenid = app_pref.getString("tokenid", "");
        Log.e("file name:", filename);

        ArrayList<ModelPostData> clList = new ArrayList<ModelPostData>();
        Util util = new Util();

        if (checkConnection(context) == true) {

            try {
                // The Base64 image travels in the body of a POST built by setEventUploadJsonUrl,
                // not in a GET like the like and comment calls.
                strResponse = webService.doPostConnection(
                        setEventUploadJsonUrl(itemId, filename, imgData,
                                username, tokenid), "POST");

                if (!strResponse.equals("")) {

                    clList = ws.wsAddCommentAndLike(strResponse);

                    if (clList.size() > 0) {
                        if (clList.get(0).getService_status().toString()
                                .trim().equals("success"))
                        {
                            Toast.makeText(
                                    context,
                                    context.getResources().getString(
                                            R.string.string_title_success), Toast.LENGTH_SHORT).show();
                            // On success the photo sheet gets the same Base64 data with choice 1,
                            // so its Facebook button decodes that string rather than reading a
                            // file.
                            util.sharePhotoDialog(context, imgData, 1, fileLoc);
                        } else {
                            util.alertDialogBox(
                                    context,
                                    clList.get(0).getDb_message().toString()
                                            .trim(), R.string.Alert_string);
                        }
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        } else {

            util.alertDialogBox(context,
                    context.getResources().getString(R.string.networkerror),
                    R.string.Alert_string);
        }

    }

    /**
     * Builds {"method":"EventUploadPhoto","data":{...}} holding the event id, file name, Base64
     * image, user name and token. A null value makes JSONObject.put drop that key, so missing
     * fields are left out rather than sent as null.
     */
    private static String setEventUploadJsonUrl(String itemId, String filename,
                                                String imgData, String username, String tokenId) {

        JSONObject jsData = new JSONObject();
        JSONObject jsMain = new JSONObject();
        try {

            jsData.put("ClientCode", clientCode);
            jsData.put("EventID", itemId);
            jsData.put("ImageName", filename);
            jsData.put("ImageData", imgData);
            jsData.put("UserName", username);
            jsData.put("TokenId", tokenId);

            jsMain.put("method", "EventUploadPhoto");
            jsMain.put("data", jsData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsMain.toString();

    }

    /**
     * Same envelope with the method AddLike, naming the item by ItemCode and ItemID together with
     * the user's name and token.
     */
    private static String setAddLikeJsonUrl(String itemCode, String itemId,
                                            String username, String tokenId) {
        JSONObject jsData = new JSONObject();
        JSONObject jsMain = new JSONObject();
        try {

            jsData.put("ClientCode", clientCode);
            jsData.put("ItemCode", itemCode);
            jsData.put("ItemID", itemId);
            jsData.put("UserName", username);
            jsData.put("TokenId", tokenId);

            jsMain.put("method", "AddLike");
            jsMain.put("data", jsData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsMain.toString();

    }

    /**
     * AddComment envelope; toString escapes the comment text, so quotes or newlines in it still
     * give valid JSON.
     */
    private static String setAddCommentJsonUrl(String itemCode, String itemId,
                                               String username, String comment, String tokenId) {

        JSONObject jsData = new JSONObject();
        JSONObject jsMain = new JSONObject();
        try {

            jsData.put("ClientCode", clientCode);
            jsData.put("ItemCode", itemCode);
            jsData.put("ItemID", itemId);
            jsData.put("UserName", username);
            jsData.put("Comment", comment);
            jsData.put("TokenId", tokenId);

            jsMain.put("method", "AddComment");
            jsMain.put("data", jsData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsMain.toString();

    }

    /**
     * Opens the system chooser for ACTION_SEND with subject, body and filePath parsed as a URI in
     * EXTRA_STREAM; the "text/html" type limits the chooser to apps that accept it.
     */
    public static void email(Context context, String subject, String emailText,
                             String filePath) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailText);
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                Uri.parse(filePath));
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Receives the reply to the post fetch that SampleDialogListener starts and logs it; parse and
     * Facebook errors are logged as warnings, and nothing else reacts. The dialog callbacks do
     * nothing.
     */
    static class WallPostRequestListener extends BaseRequestListener
            implements Facebook.DialogListener {
        public void onComplete(String response) {
            Log.d("Facebook-Example", "Got response: " + response);
            String message = "<empty>";
            try {
                JSONObject json = com.facebook.android.Util.parseJson(response);
                message = json.getString("message");
            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
        }

        @Override
        public void onComplete(Bundle values) {
        }

        @Override
        public void onError(DialogError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    public static class SampleDialogListener extends BaseDialogListener {
        public void onComplete(Bundle values) {
            // stream.publish reports the new post's id as post_id; a bundle without it means no
            // post was made.
            final String postId = values.getString("post_id");
            final AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
                    FacebookSettings.facebook);

            if (postId != null) {
                Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
                // The same values bundle from the dialog is sent as the request parameters when
                // fetching the post.
                mAsyncRunner.request(postId, values,
                        new Util.WallPostRequestListener());
            } else {
                Log.d("Facebook-Example", "No wall post made");
            }
        }
    }

    /**
     * Handles the photos.upload reply from sharePhotoDialog; context must be an Activity, because
     * the cast to Activity is needed to post the toast through runOnUiThread.
     */
    static class SampleUploadListener extends BaseRequestListener {
        Context context;

        public SampleUploadListener(Context context) {
            this.context = context;
        }

        public void onComplete(final String response) {
            // Dismissed first, so the progress dialog closes even when the reply fails to parse.
            Util.pd.dismiss();
            try {
                Log.d("Facebook-Example", "Response: " + response.toString());

                JSONObject json = com.facebook.android.Util.parseJson(response);
                final String src = json.getString("src");

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because AsyncFacebookRunner calls back on its own
                        // worker thread, where a toast cannot be shown.
                        Toast.makeText(context, "Photos has been Uploaded.", Toast.LENGTH_SHORT).show();
                        Log.e("Photo upload :", src);
                    }
                });



            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response");
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
        }
    }

    /**
     * Writes bm as a full-quality PNG to external storage under
     * ChristianMobileApp/dirName/image_name, creating folders as needed. Returns the
     * string_image_saved text on success and "" when the file cannot be opened or written. For
     * example, dirName "EventPhotos" with "image.png" gives
     * ChristianMobileApp/EventPhotos/image.png.
     */
    public static String Save_to_SD(Context context, Bitmap bm,
                                    String image_name, String dirName) {
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        String appDirectoryPath = extStorageDirectory + "/ChristianMobileApp";

        File f = new File(appDirectoryPath, dirName);
        // If mkdirs cannot create the folder, opening the FileOutputStream below fails with
        // FileNotFoundException and "" is returned.
        if (!f.exists()) {
            @SuppressWarnings("unused")
            boolean success = f.mkdirs();
        }

        // The leading "/" does not make an absolute path here; File treats it as a child of f.
        File file = new File(f, "/" + image_name);

        String response = "";
        // The explicit close is followed by the automatic one from try-with-resources; closing a
        // FileOutputStream a second time does nothing.
        try (OutputStream outStream = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();

            // The success text is set only after compress and flush have finished without
            // throwing.
            response = Util.getStringFromKey(context,
                    R.string.string_image_saved);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("Hub", "FileNotFoundException: " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("Hub", "IOException: " + e.toString());
        } catch (NullPointerException e) {
            // A null bitmap makes compress throw NullPointerException, which lands here and leaves
            // the result as "".
            e.printStackTrace();
            Log.i("Hub", "null pointer: " + e.toString());
        }

        return response;
    }

    /**
     * GetTypes envelope sent by checkTypelist, carrying ClientCode and a fixed DeviceId of "3".
     */
    private String setTypeListJsonUrl() {
        JSONObject jsData = new JSONObject();
        JSONObject jsMain = new JSONObject();
        try {
            jsData.put("ClientCode", clientCode);
            jsData.put("DeviceId", "3");
            jsMain.put("method", "GetTypes");
            jsMain.put("data", jsData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsMain.toString();
    }

}
