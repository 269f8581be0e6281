package app.database;

/**
 * Dao for [UserProject].
 */
public interface ProjectDao {}
