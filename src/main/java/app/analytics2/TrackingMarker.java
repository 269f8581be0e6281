/*
 * Declares an empty interface with no methods.
 */
package app.analytics2;

public interface TrackingMarker {
}
