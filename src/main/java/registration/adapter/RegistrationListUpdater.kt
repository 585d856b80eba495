/*
 * Replaces one text or selectable field in a registration list with a copy carrying the new value,
 * then reports the list to a callback.
 */
package registration.adapter

import logging.ErrorLogger
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import java.util.ArrayList

class RegistrationListUpdater {

    val tag=RegistrationListUpdater::class.java.simpleName

    /**
     * Matches by both class and id, mutates registrationList in place and passes that same
     * instance to the callback. Example: a list holding a text field with id 5 and value "a",
     * given a model with id 5 and value "b", gets index 0 set to a copy holding "b" and fires the
     * callback. A value of "a", an unknown id or another model type leaves the list untouched and
     * skips the callback.
     */
    fun updateRegistrationField(model: RegistrationAdapterUIModel, registrationList: ArrayList<RegistrationAdapterUIModel>, registrationUIStateCallback: (ArrayList<RegistrationAdapterUIModel>) -> Unit) {

        try {
            if (model is RegistrationTextFieldModel){
                val index=registrationList.indexOfFirst { it is RegistrationTextFieldModel && it.id==model.id }
                if (index>=0 && index<registrationList.size && model.textFieldValue!=(registrationList[index] as RegistrationTextFieldModel).textFieldValue){
                    val dropDownUIModel=(registrationList[index] as RegistrationTextFieldModel)
                    registrationList[index]=dropDownUIModel.copy(textFieldValue=model.textFieldValue)
                    registrationUIStateCallback(registrationList)
                }

            }else if (model is RegistrationSelectableFieldModel){
                val index=registrationList.indexOfFirst { it is RegistrationSelectableFieldModel && it.id==model.id }
                if (index>=0 && index<registrationList.size && model.textFieldValue!=(registrationList[index] as RegistrationSelectableFieldModel).textFieldValue){
                    val dropDownUIModel=(registrationList[index] as RegistrationSelectableFieldModel)
                    registrationList[index]=dropDownUIModel.copy(textFieldValue=model.textFieldValue)
                    registrationUIStateCallback(registrationList)
                }

            }
        }catch (e: Exception){
            // Any exception, including one thrown by the callback, is logged under tag and not
            // rethrown.
            ErrorLogger.logException(tag,e)
        }
    }
}
