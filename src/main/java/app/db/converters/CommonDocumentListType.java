/*
 * A TypeToken for ArrayList<RegisterFieldTypeModel>; creating an instance lets Gson read the full
 * generic type from this class's declared superclass.
 */
package app.db.converters;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel;

import java.util.ArrayList;

/**
 * Lets Gson read a stored registration service's common document field list with its element type kept.
 */
public final class CommonDocumentListType extends TypeToken<ArrayList<RegisterFieldTypeModel>> {
    public CommonDocumentListType() {
    }
}
