/*
 * A TypeToken for ArrayList<OtherDocumentFieldModel>; creating an instance lets Gson read the
 * element type from this class's declared superclass.
 */
package app.db.converters;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.NewRegistration.OtherDocumentFieldModel;

import java.util.ArrayList;

/**
 * Lets Gson read a stored registration service's other document field list with its element type kept.
 */
public final class OtherDocumentListType extends TypeToken<ArrayList<OtherDocumentFieldModel>> {
    public OtherDocumentListType() {
    }
}
