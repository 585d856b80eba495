/*
 * Abstract holder that exposes one shared ApiCompanion, created when the class is initialized.
 */
package app.api;

public abstract class ApiProvider {
   public static final ApiCompanion Companion = new ApiCompanion();
}
