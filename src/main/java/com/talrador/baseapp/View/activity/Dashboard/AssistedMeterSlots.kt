package com.talrador.baseapp.View.activity.Dashboard

import com.talrador.baseapp.Repository.database.Model.CategoryModel.CategoryListModel

/** The screen reads the model's display amount as a property. */
val CategoryListModel.uiAmount: String get() = getUIAmount()
