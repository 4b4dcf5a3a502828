/*
 * Stand-in for Google Cloud Messaging, which is not served from Maven Central and needs a device
 * with Play services. Registration hands back an id made from the sender ids and the app's
 * package, the same for the same input; no message is ever received.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {

    private final String packageName;

    private GoogleCloudMessaging(Context context) {
        packageName = context.getPackageName();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * @return "reg-" + the sender ids joined by "," + "-" + the app's package
     * @throws IOException when no sender id is given
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
            throw new IOException("No sender id");
        }
        return "reg-" + TextUtils.join(",", senderIds) + "-" + packageName;
    }
}
