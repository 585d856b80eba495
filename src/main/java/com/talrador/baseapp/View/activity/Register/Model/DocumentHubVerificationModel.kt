/*
 * Holds the title and hint text for one document verification entry.
 */
package com.talrador.baseapp.View.activity.Register.Model

class DocumentHubVerificationModel(
    var document_title_name: String,
    var document_hint: String,
)
