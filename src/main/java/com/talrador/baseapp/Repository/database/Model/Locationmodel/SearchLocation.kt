/*
 * Wraps the ChildLocationsearch entries held under the location_search field.
 */
package com.talrador.baseapp.Repository.database.Model.Locationmodel

data class SearchLocation(
    var location_search:List<ChildLocationsearch>
)
