/*
 * Builds language identification components from a container, chosen by kind. Kind 0 builds a
 * LanguageIdentifierDelegate from the context and the first registered LanguageProvider. Any other
 * kind builds an IdentifierHolder from the container's delegate and executor options. The two
 * shared instances cover these two paths.
 */
package language.id;

import container.ComponentContainer;

import android.content.Context;

import com.google.android.gms.common.internal.M_2;

import executors.ExecutorOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import components.ComponentCreator;
import components.QualifiedType;

import langid.LanguageProvider;

public final class ComponentFactory implements ComponentCreator {
    public final int kind;
    public static final ComponentFactory DELEGATE_FACTORY = new ComponentFactory(0);
    public static final ComponentFactory HANDLE_FACTORY = new ComponentFactory(1);
    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch(this.kind) {
            case 0: // Delegate Creation
                // The set is copied into a list so that it can be sorted and indexed.
                List delegates = new ArrayList(container.setOf(QualifiedType.of(LanguageProvider.class)));
                M_2.l("No delegate creator registered.", !delegates.isEmpty());
                // The comparator treats every pair as equal and Collections.sort is stable, so the
                // order from setOf is kept and get(0) takes its first element.
                Collections.sort(delegates, DelegateOrderComparator.INSTANCE);
                return new LanguageIdentifierDelegate((Context)container.get(Context.class), (LanguageProvider)delegates.get(0));
            default: // Handle Creation
                return new IdentifierHolder((LanguageIdentifierDelegate)container.get(LanguageIdentifierDelegate.class), (ExecutorOptions)container.get(ExecutorOptions.class));
        }
    }

}
