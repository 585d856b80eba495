/*
 * Shows one verified bank detail: the model's value goes in the title view and the model's title
 * in the desc view, and restricted values are masked first.
 */
package app.bankaccount2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BankVerifyBinding;

import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel;

import logging.ErrorLogger;

import kotlin.text.StringsKt;

import recycler.BaseViewHolder;

public final class BankVerifyViewHolder extends BaseViewHolder {
    public final BankVerifyBinding binding;

    public BankVerifyViewHolder(BankVerifyBinding bankVerifyBinding) {
        super(bankVerifyBinding.root);
        this.binding = bankVerifyBinding;
    }

    public final void bind(BankVerifyServerResponseModel bankVerifyServerResponseModel) {
        try {
            String displayValue;
            if (bankVerifyServerResponseModel.isRestricted()) {
                // Restricted values are shown fully masked with asterisks
                String value = bankVerifyServerResponseModel.getValue();
                // The value is replaced by a run of asterisks of its own length, for example
                // "12345" becomes "*****". A null value stays null, so the TextView shows empty
                // text.
                displayValue = value != null ? StringsKt.replace(value, bankVerifyServerResponseModel.getValue(), StringsKt.repeat("*", bankVerifyServerResponseModel.getValue().length()), false) : null;
            } else {
                displayValue = bankVerifyServerResponseModel.getValue();
            }
            this.binding.title.setText(displayValue);
            this.binding.desc.setText(bankVerifyServerResponseModel.getTitle());
        } catch (Exception e) {
            ErrorLogger.log("ERROR", e);
        }
    }
}
