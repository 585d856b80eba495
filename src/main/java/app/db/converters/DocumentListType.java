/*
 * A TypeToken for a list of lists of RegisterFieldTypeModel; creating an instance lets Gson
 * recover both levels of generic type from the declared superclass.
 */
package app.db.converters;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel;

import java.util.ArrayList;

/**
 * Lets Gson read a stored registration service's nested document field lists (vehicle and profile documents) with its element type kept.
 */
public final class DocumentListType extends TypeToken<ArrayList<ArrayList<RegisterFieldTypeModel>>> {
    public DocumentListType() {
    }
}
