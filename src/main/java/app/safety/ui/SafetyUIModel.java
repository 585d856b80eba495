/*
 * Empty abstract base type that declares no members of its own.
 */
package app.safety.ui;

public abstract class SafetyUIModel {
}
