/*
 * Empty abstract subclass of l0 that declares no members of its own.
 */
package app.viewmodel;

import androidx.lifecycle.l0;

public abstract class ComponentViewModel extends l0 {
}
