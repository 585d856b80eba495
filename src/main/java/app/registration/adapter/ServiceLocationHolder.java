/*
 * Wraps a service location row's binding, using its rootLayout as the holder's item view so
 * binders can reach the row's views.
 */
package app.registration.adapter;

import app.binding.ServiceLocationBinding;
import recycler.BaseViewHolder;

/**
 * Service location row holder.
 */
public final class ServiceLocationHolder extends BaseViewHolder {
    public final ServiceLocationBinding binding;

    public ServiceLocationHolder(ServiceLocationBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
