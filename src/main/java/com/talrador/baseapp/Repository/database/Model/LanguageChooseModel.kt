/*
 * Plain list item for choosing a language, with no JSON key mapping.
 */
package com.talrador.baseapp.Repository.database.Model

data class LanguageChooseModel(
    val languageName: String,
    val originalLangName: String,
    val selectedLanguage: Boolean,
    val lngCode: String
)
