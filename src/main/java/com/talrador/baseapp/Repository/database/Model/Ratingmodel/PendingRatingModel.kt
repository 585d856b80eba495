/*
 * Plain holder pairing one ride's id, amount and currency symbol with a user's name, rating and
 * contacts.
 */
package com.talrador.baseapp.Repository.database.Model.Ratingmodel

class PendingRatingModel(
    var ride_id: String,
    var ride_amount: String,
    var currency_symbol: String,
    var user_id: String,
    var user_name: String,
    var user_rating: String,
    var user_avatar: String,
    var user_phone: String,
    var user_email: String
)
