/*
 * Holds a single mutable message string for a bank response.
 */
package com.talrador.baseapp.View.activity.BankAccount.model

data class Bankresponsemodel(var message:String)
