package ru.tallefen.followglob.ads;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.tallefen.followglob.settings.ActiveRes;
import ru.tallefen.followglob.settings.Storage;
import ru.tallefen.followglob.util.Time;

/**
 * Asks the shared-value web service which ad network to use and saves its answer, the first line
 * of the reply, as the ad type in Storage; the activity reads it when it next sets up its banner.
 * The service's address is the system property {@value #SERVICE_URL_PROPERTY}; without it nothing
 * is asked.
 */
public class SharedValueServiceClientTask extends AsyncTask<Void, Void, String> {
    public static final String SERVICE_URL_PROPERTY = "followglob.sharedValuesUrl";

    @Override
    protected String doInBackground(Void... params) {
        String serviceUrl = System.getProperty(SERVICE_URL_PROPERTY);
        if (serviceUrl == null) return null;
        try {
            // The query string carries the current UTC time as Time formats it.
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + "?" + Time.GetUTCparsedTimeAsString()).openConnection();
            try {
                // A status other than 200, like any I/O failure, yields null, so onPostExecute
                // leaves the saved ad type as it was.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                // Only the first line counts, and an empty reply reads as null.
                return new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).readLine();
            } finally {
                // This runs in finally, so it also happens after the early return.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String adType) {
        // A blank answer is dropped so that it cannot overwrite a saved type.
        if (adType != null && !adType.trim().isEmpty()) Storage.saveParam(ActiveRes.adType, adType.trim());
    }
}
