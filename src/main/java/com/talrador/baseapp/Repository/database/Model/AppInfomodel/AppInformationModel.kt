/*
 * Holds three mutable, non-null strings that are all set together through the constructor.
 */
package com.talrador.baseapp.Repository.database.Model.AppInfomodel

data class AppInformationModel(

    var status: String, var message: String, var user_status: String)
