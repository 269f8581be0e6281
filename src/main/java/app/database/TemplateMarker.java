package app.database;

/**
 * Marker interface with no members; implementing it requires nothing.
 */
public interface TemplateMarker {
}
