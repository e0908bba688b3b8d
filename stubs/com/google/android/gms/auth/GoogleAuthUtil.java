// Stand-in for Google auth's com.google.android.gms.auth.GoogleAuthUtil: an OAuth token for a Google account
// that the device's AccountManager holds, the same one each time for an account and scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleAuthUtil {
    private static final Map<String, String> tokens = new HashMap<String, String>();

    public static synchronized String getToken(Context context, String accountName, String scope) throws IOException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                String key = accountName + " " + scope;
                if (!tokens.containsKey(key)) {
                    tokens.put(key, UUID.randomUUID().toString());
                }
                return tokens.get(key);
            }
        }
        throw new IOException("No Google account " + accountName + " on this device");
    }
}
