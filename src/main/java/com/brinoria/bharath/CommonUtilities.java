package com.brinoria.bharath;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants for push registration and for broadcasting received messages inside the app.
 */
public final class CommonUtilities {
    
    static final String SERVER_URL = "https://www.vendor.example/alumni1/gcmcampus/register.php";

     static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

   
    static final String TAG = "Campus GCM";
    
    static final String DISPLAY_MESSAGE_ACTION =
            "com.brinoria.bharath.DISPLAY_MESSAGE";
    
    static final String EXTRA_MESSAGE = "message";
   
    /**
     * Receivers of this app registered for DISPLAY_MESSAGE_ACTION get the text under
     * EXTRA_MESSAGE; the broadcast goes to no other package.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * The address to fetch. With the system property "server" set (for example
     * http://127.0.0.1:8080), its scheme and host replace those of the address; the path stays.
     */
    public static String url(String address) {
        String server = System.getProperty("server");
        if (server == null || server.isEmpty()) {
            return address;
        }
        int path = address.indexOf('/', address.indexOf("://") + 3);
        return server + (path < 0 ? "" : address.substring(path));
    }

}
