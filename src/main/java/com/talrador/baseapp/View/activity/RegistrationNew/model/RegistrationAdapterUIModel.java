package com.talrador.baseapp.View.activity.RegistrationNew.model;

/**
 * Union of items in the registration recycler list.
 */
public abstract class RegistrationAdapterUIModel {

    public RegistrationAdapterUIModel(int i) {
        this();
    }

    protected RegistrationAdapterUIModel() {
    }

}
