/*
 * A plain class, so it has no data-class equals, copy or toString.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

class WalletWithdrawMoneyRequestServer(var amount: String, var userType: String, var reason: String)
