/*
 * Holds one selectable list entry's name, info text and selection flag.
 */
package com.talrador.baseapp.View.activity.Register.Model

class Dynamiclistmodel(
    var item_name: String,
    var item_info_name: String,
    var is_item_selected: Boolean,
)
