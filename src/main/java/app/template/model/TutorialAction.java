/*
 * Five tutorial action constants; declaration order fixes each one's ordinal.
 */
package app.template.model;

public enum TutorialAction {
    ZOOM,
    CLICK_COLOR_PICKER,
    CLICK_GRID,
    COMPLETE_TEMPLATE,
    LONG_PRESS_PULL
}
