package com.talrador.baseapp.View.model

/**
 * The default id is the creation time in milliseconds, so two instances made in the same
 * millisecond share an id.
 */
data class SensitivePermissionModel(
    var id: Long = System.currentTimeMillis(),
    var title: String = "",
    var desc: String = ""
) {
    /** The four-argument form the profile-picture screen uses; its last value is not kept. */
    constructor(id: Long, title: String, desc: String, kind: Int) : this(id, title, desc)
}
