package com.qualevel.wordtopdf.pdftoword.pdf.converter.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.qualevel.wordtopdf.pdftoword.pdf.converter.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConstantsFix {
    /**
     * Preference key of the recent-files JSON array, the same key ListPdfActivity.insertRecent
     * writes.
     */
    public static final String MY_PDF_CONVENT = "recent";

    /**
     * Appends {path, type} to the recent list the way ListPdfActivity.insertRecent does: an earlier
     * entry of the same path is removed first, the list is committed, then "ACTION_RELOAD_RECENT"
     * is broadcast. type is the extension without its dot. Errors are logged and nothing is saved.
     */
    public static void insertMyPDF(Context context, String path) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            String data = prefs.getString(MY_PDF_CONVENT, "");
            JSONArray jsonArray = data.equals("") ? new JSONArray() : new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                if (path.equals(jsonArray.getJSONObject(i).getString("path"))) {
                    jsonArray.remove(i);
                    break;
                }
            }

            String ext = Utility.getExtensionFromFilePath(path);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", path);
            jsonObject.put("type", ext.isEmpty() ? "" : ext.substring(1));
            jsonArray.put(jsonObject);

            prefs.edit().putString(MY_PDF_CONVENT, jsonArray.toString()).commit();
            context.sendBroadcast(new Intent("ACTION_RELOAD_RECENT"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bvh", "error json: " + e.getMessage());
        }
    }
}
