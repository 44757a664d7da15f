package com.velrotor.reader.weekli.weekliwebwidgets.services;

/**
 * <h1>Weekli SDK Wrapper</h1>
 */
/**
 * <p><b>Mandatory keys in application Context must be implemented to fully integrate this SDK.</b></p>
 *         <p>To use this class and override the mandatory methods, implement WISWeekliService.ApplicationContext interface.</p>
 *
 * Mandatory Methods and their definition:
 *
 * accessTokenSecret: public String accessTokenSecret()<return String>
 * Returns the current access-token-secret.
 *<br><br>
 *
 * isLoggedIn: public boolean isLoggedIn()<return boolean>
 * Returns true if access-token is present.
 * <br><br>
 *
 * sessionRuntime: public int sessionRuntime()<return int>
 * Return the application runtime
 * <br><br>
 *
 * setAccessTokenFailedWithError: public void setAccessTokenFailedWithError(int code, String message)
 * Use this method to manage the refresh access token error response.
 * <br><br>
 *
 */

public final class WISWeekliService {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WISWeekliService instance = null;
    /**
     * Null until setApplicationContext is called. It is public, so it can also be replaced
     * directly.
     */
    public ApplicationContext applicationContext;

    private WISWeekliService() {
    }

    /**
     * Get Singleton instance WISWeekliService
     *
     * @return the shared instance
     */
    public static WISWeekliService getInstance() {

        if (instance == null) {
            instance = new WISWeekliService();
        }
        return instance;

    }

    /**
     * Saving the application context
     *
     *
     * @param applicationContext - implement WISWeekliService.ApplicationContext interface and pass it to WISWeekliService.setApplicationContext method
     */
    public void setApplicationContext(ApplicationContext applicationContext){
        // Replaces any context set before, and passing null clears it.
        this.applicationContext = applicationContext;
    }

    /**
     * The host app implements this to supply login state, the token secret and runtime, and to
     * receive refresh-token errors.
     */
    public interface ApplicationContext {
        boolean isLoggedIn();
        String accessTokenSecret();
        int sessionRuntime();
        void setAccessTokenFailedWithError(int errorCode, String errorMessage);
    }
}
