package com.miravo.GM;

/**
 * Asks the web server for the newest version code of the app.
 */
public class CheckUpdate {

    /**
     * True only when the server's version code is above the installed one; false when the server
     * can't be reached or answers something else. Runs the network call on the calling thread.
     */
    public boolean isNewVersion() {
        String reply = Webservice.readUrlGet(DataBase.url_WebSite + "/files/uploads/GM/version.txt");
        if (reply == null) return false;
        try {
            return Integer.parseInt(reply.trim()) > BuildConfig.VERSION_CODE;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
