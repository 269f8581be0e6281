package app.database;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface StoryTemplateListener {}
