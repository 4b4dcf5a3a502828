/*
 * Builds a readable device label from the first Google account's email name and the device's
 * manufacturer and model.
 */
package com.tallatia.mobile.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Build;
import android.util.Patterns;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class DeviceUtil {

    public static String getDeviceName(Activity activity) {
        return findUserName(activity) + "'s " + generateDeviceName();
    }

    /**
     * Returns the text before "@" in the first Google account whose name matches the email
     * pattern, or "Unknown" when no account matches.
     */
    private static String findUserName(Activity activity) {
        String userName;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");

        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                userName = StringUtils.substringBefore(account.name, "@");
                return userName;
            }
        }
        userName = "Unknown";
        return userName;
    }

    /**
     * startsWith is case-sensitive. With manufacturer "abc" and model "abc 5", the result is "Abc
     * 5". With model "z5", the result is "Abc z5". capitalize upper-cases only the first
     * character.
     */
    private static String generateDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }
}
