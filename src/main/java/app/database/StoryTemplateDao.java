package app.database;

/**
 * Declares no members; StoryTemplateDao_Impl declares its queries itself.
 */
public interface StoryTemplateDao {}
