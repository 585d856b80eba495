/*
 * Empty final class; ApiProvider holds one instance of it in its static Companion field.
 */
package app.api;

public final class ApiCompanion {
}
