package app.ui.components

/**
 * A row of the vehicle list: the section header ([TextViewModel]), a vehicle
 * ([VehicleItemModel]) or the add-vehicle row ([TapHereToAddItemModel]).
 */
sealed class ListItemModel
