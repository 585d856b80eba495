package com.talrador.baseapp.Repository.database.Model.Ridemodel

import B8.AlternateName

/**
 * Field annotated so JSON key "documentUrl" maps here; defaults to null when absent.
 */
data class DocumentUrlModel(@field:AlternateName("documentUrl") val documentUrl: String? = null)
