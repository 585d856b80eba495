/*
 * Holds one ComponentContainer, fixed at construction, in a public final field.
 */
package payments.launcher;

import component.ComponentContainer;

public final class ViewModelHolder {

    public final ComponentContainer viewModel;

    public ViewModelHolder(ComponentContainer showLoader) {
        viewModel = showLoader;
    }
}
