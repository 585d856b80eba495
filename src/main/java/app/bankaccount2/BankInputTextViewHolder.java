/*
 * Binds a plain bank-account text input row: it shows or hides the TextInputLayout, sets the hint
 * and error from the model, picks the keyboard class and attaches a FieldTextWatcher for the
 * current model. Like the field row holder, bind detaches the previous watcher first, so a
 * recycled row has only one active watcher, and it logs exceptions instead of throwing them.
 */
package app.bankaccount2;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextInputBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrador.baseapp.Utils.EnumClass.TextInputType;
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel;

import logging.Logger;

import logging.LoggerFactory;

import registration.adapter.FieldTextWatcher;

import logging.ErrorLogger;

import kotlin.text.StringsKt;

public final class BankInputTextViewHolder extends RecyclerView.ViewHolder {
    public final TextInputBinding binding;
    /**
     * Removed before the next bind so that edits never reach the model of an earlier position.
     */
    private FieldTextWatcher fieldTextWatcher;

    public BankInputTextViewHolder(TextInputBinding textInputBinding) {
        super((LinearLayout) textInputBinding.firstChild);
        this.binding = textInputBinding;
    }

    public final void bind(BankInputFieldResponseModel bankInputFieldResponseModel, int i) {
        try {
            if (this.fieldTextWatcher != null) {
                ((TextInputEditText) this.binding.root).removeTextChangedListener(this.fieldTextWatcher);
                this.fieldTextWatcher = null;
            }
            boolean isDisplayRequired = bankInputFieldResponseModel.isDisplayRequired();
            // Hidden rows skip all field setup and get no watcher; the return at the end of this
            // branch keeps shown rows from reaching the GONE call.
            if (isDisplayRequired) {
                ((TextInputLayout) this.binding.secondChild).setVisibility(View.VISIBLE);
                ((TextInputLayout) this.binding.secondChild).setHint(bankInputFieldResponseModel.getPlaceHolder());
                // The error is cleared explicitly; otherwise a recycled layout would keep the
                // previous row's error.
                if (bankInputFieldResponseModel.getValidationMessageShowStatus()) {
                    ((TextInputLayout) this.binding.secondChild).setError(bankInputFieldResponseModel.getValidationMessage());
                } else {
                    ((TextInputLayout) this.binding.secondChild).setError(null);
                }
                // Kotlin's equals accepts null, so a null text type matches nothing and the field
                // keeps its prior input type. The comparison is case-sensitive (ignoreCase false).
                if (StringsKt.equals(bankInputFieldResponseModel.getTextType(), TextInputType.NUMBER.toString(), false)) {
                    ((TextInputEditText) this.binding.root).setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (StringsKt.equals(bankInputFieldResponseModel.getTextType(), TextInputType.ALPHANUMERIC.toString(), false)) {
                    ((TextInputEditText) this.binding.root).setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (StringsKt.equals(bankInputFieldResponseModel.getTextType(), TextInputType.PHONEPAD.toString(), false)) {
                    ((TextInputEditText) this.binding.root).setInputType(InputType.TYPE_CLASS_PHONE);
                }
                // Kept in its own try so a failure here still lets the watcher be attached.
                try {
                    ((TextInputEditText) this.binding.root).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    ((TextInputEditText) this.binding.root).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    ((TextInputEditText) this.binding.root).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                } catch (Exception e) {
                    LoggerFactory.getLogger("ERROR_MESSAGE");
                    e.toString();
                    Logger.error();
                }
                // Built for the current model and this holder, and stored so the next bind can
                // detach it.
                this.fieldTextWatcher = new FieldTextWatcher(3, bankInputFieldResponseModel, this);
                ((TextInputEditText) this.binding.root).addTextChangedListener(this.fieldTextWatcher);
                return;
            }
            ((TextInputLayout) this.binding.secondChild).setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.log("ERROR", e);
        }
    }
}
