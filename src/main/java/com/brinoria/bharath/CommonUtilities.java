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
     * Receivers registered for DISPLAY_MESSAGE_ACTION get the text under EXTRA_MESSAGE.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
