/*
 * Runs the APK download as an AsyncTask. onPreExecute shows ActivityMain's download panel at 0.
 * doInBackground streams the first URL into G.AppDir, publishing percentages when the length is
 * known. onPostExecute hides the panel and then either toasts a failure or hands the file to the
 * package installer through a FileProvider URI. setContext must be called before execute, because
 * onPostExecute uses the context for the toast, the URI and startActivity. ActivityMain's static
 * views must already exist.
 */
package com.miravo.GM;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK into G.AppDir, showing its progress on the main screen, then hands it to
 * the installer.
 */
public class UpdateApp extends AsyncTask<String, Integer, File> {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        ActivityMain.lytDownload.setVisibility(View.VISIBLE);
        ActivityMain.prgDownloading.setProgress(0);
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 ends the task with null, which leads to the failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            // This is -1 when the server sends no length; in that case no progress is published
            // and the bar stays at 0.
            int total = connection.getContentLength();
            new File(G.AppDir).mkdirs();
            // The saved file takes the URL's last path segment as its name, so ".../GM/app.apk" is
            // written as app.apk inside AppDir.
            File apk = new File(G.AppDir, Uri.parse(urls[0]).getLastPathSegment());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[4096];
            int length;
            long done = 0;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
                done += length;
                // done is a long, so done * 100 cannot overflow on large files. For example, 2048
                // of 8192 bytes gives 25.
                if (total > 0) publishProgress((int) (done * 100 / total));
            }
            out.close();
            in.close();
            connection.disconnect();
            return apk;
        } catch (Exception e) {
            // Any I/O or URL error yields null, which takes the same failure path as a non-200
            // reply.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        ActivityMain.prgDownloading.setProgress(values[0]);
        ActivityMain.txtDownloading.setText(G.En2Per("در حال دریافت " + values[0] + "%"));
    }

    @Override
    protected void onPostExecute(File apk) {
        ActivityMain.lytDownload.setVisibility(View.GONE);
        if (apk == null) {
            G.showToast(context, "دریافت نسخه جدید انجام نشد");
            return;
        }
        // The authority is the application id plus ".provider". It has to match the FileProvider
        // authority the app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed because the
        // context need not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
