package mapper

import app.db.query.DestinationMapper
import com.talrador.baseapp.Repository.database.Model.register_model.HubListResModel
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationHubModel

/** Extension spelling of [DestinationMapper.toRegistrationHubModel], as the hub observers call it. */
fun HubListResModel.toRegistrationHubModel(): RegistrationHubModel =
    DestinationMapper.toRegistrationHubModel(this)
