package register

import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.View.activity.Register.VerifiedDocumentListShowActivity

/**
 * Observer body of VerifiedDocumentListShowActivity (kind 0): receives the stored profile
 * verification documents. The tree holds no list adapter for that screen, so the rows are only
 * kept here (documents); nothing else is known of what the screen did with them.
 */
class PopupView(val activity: VerifiedDocumentListShowActivity, val kind: Int) : (Any?) -> Unit {
    var documents: List<ProfileVerificationDocumentModel> = emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        documents = (value as List<ProfileVerificationDocumentModel>?) ?: emptyList()
    }
}
