/*
 * Receives the outcome of an AnalyticsClient call along with the request that produced it.
 */
package analytics.network;

public interface ResponseCallback {
    void onSuccess(String responseString, AnalyticsRequest request);

    void onFailure(Exception e, AnalyticsRequest request);
}
