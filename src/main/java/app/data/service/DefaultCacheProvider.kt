/*
 * Supplies a new SensitivePermissionAdapter each time it is invoked.
 */
package app.data.service

import app.diff.ItemDiffCallback
import app.ride.alert.SensitivePermissionAdapter

internal val DefaultCacheProvider: () -> SensitivePermissionAdapter = { SensitivePermissionAdapter(ItemDiffCallback(25)) }
