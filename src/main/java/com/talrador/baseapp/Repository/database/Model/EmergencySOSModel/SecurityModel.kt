/*
 * Groups the SOS, emergency and tracking entry lists with the security record's id, name and date
 * strings.
 */
package com.talrador.baseapp.Repository.database.Model.EmergencySOSModel

import java.util.ArrayList

/**
 * A plain class rather than a data class, so equality compares references and there is no
 * generated copy().
 */
class SecurityModel(var sos_list: ArrayList<SOSModel>,var emergency_list: ArrayList<EmergencyModel>,var tracking_list: ArrayList<TrackingSecurityModel>,var security_id: String,var security_name:String,var create_date:String,var update_date:String
)
