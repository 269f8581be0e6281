/*
 * Two-value enum, CLICK and PULL; declaration order fixes their ordinals.
 */
package app.template.model;

public enum GestureType {
    CLICK,
    PULL
}
