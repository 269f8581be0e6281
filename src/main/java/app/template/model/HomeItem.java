/*
 * Declares no members, so it serves only as a shared type for items.
 */
package app.template.model;

public interface HomeItem {}
