/*
 * Marker interface with no methods; FlushManager casts its FlushTarget to FlushScheduler.
 */
package app.analytics.core;

public interface FlushTarget{

}
