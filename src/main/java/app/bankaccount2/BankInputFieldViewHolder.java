/*
 * Binds one bank-account input row of a RecyclerView from a BankInputFieldResponseModel and
 * chooses which parts of the row show and how they look. Each bind first detaches the text watcher
 * left by the previous model. It then sets texts, icons and colours from the display,
 * answered-question and validation flags. For questionnaire rows it also configures the input
 * field and attaches a new FieldTextWatcher for the current model. Bind ends by giving the action
 * view a PositionClickListener with the row position, so taps go back to the owning
 * MultiTypeAdapter.
 */
package app.bankaccount2;

import app.adapter.MultiTypeAdapter;
import app.adapter.PositionClickListener;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DetailBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrador.baseapp.R;
import com.talrador.baseapp.Utils.EnumClass.TextInputType;
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel;

import logging.Logger;

import logging.LoggerFactory;

import registration.adapter.FieldTextWatcher;

import logging.ErrorLogger;

public final class BankInputFieldViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter context;
    public final DetailBinding binding;
    /**
     * Watcher attached by the last bind, kept so the next bind can remove it; null when the row
     * had no editable question.
     */
    private FieldTextWatcher textWatcher;

    public BankInputFieldViewHolder(MultiTypeAdapter multiTypeAdapter, DetailBinding detailBinding) {
        super((LinearLayout) detailBinding.rootView);
        this.context = multiTypeAdapter;
        this.binding = detailBinding;
    }

    /**
     * The owning adapter's activity is used as the Context, and i is the adapter position given to
     * the click listener. Any exception is logged, not thrown, so a bad model can leave the row
     * only partly bound.
     */
    public final void bind(BankInputFieldResponseModel bankInputFieldResponseModel, int i) {
        try {
            // A recycled holder still carries its old listener; without removing it, edits and the
            // setText below would also reach the watcher built for the previously bound model.
            if (this.textWatcher != null) {
                ((TextInputEditText) this.binding.iconView).removeTextChangedListener(this.textWatcher);
                this.textWatcher = null;
            }
            boolean isDisplayRequired = bankInputFieldResponseModel.isDisplayRequired();
            Context context = (Context) this.context.getActivity();
            // Shown rows first get the default title, placeholder and body text, so the answered
            // and unanswered branches only override what differs.
            if (isDisplayRequired) {
                ((LinearLayout) this.binding.subtitleView).setVisibility(View.VISIBLE);
                ((TextView) this.binding.titleView).setText(bankInputFieldResponseModel.getTitle());
                ((TextView) this.binding.footerView).setText(bankInputFieldResponseModel.getPlaceHolder());
                ((TextView) this.binding.bodyView).setText(context.getResources().getString(R.string.ETX) + " " + bankInputFieldResponseModel.getKey());
                ((TextView) this.binding.bodyView).setTextColor(ContextCompat.getColor(context, R.color.bankan));
                // The footer text set above from the placeholder is replaced here by the question
                // display name.
                if (bankInputFieldResponseModel.getQuestionAttendStatus()) {
                    ((LinearLayout) this.binding.actionView).setBackground(ContextCompat.getDrawable(context, R.drawable.g5m));
                    ((ImageView) this.binding.buttonView).setImageResource(R.drawable.bookmark5);
                    ((ImageView) this.binding.imageView).setImageResource(R.drawable.navigator39);
                    ((TextView) this.binding.footerView).setText(bankInputFieldResponseModel.getQuestionDisplayName());
                    // Only questionnaire rows show the editable field; other rows hide it and get
                    // no watcher.
                    if (bankInputFieldResponseModel.isQuestionnaire()) {
                        ((TextInputLayout) this.binding.closeView).setVisibility(View.VISIBLE);
                        ((TextInputLayout) this.binding.closeView).setHint(bankInputFieldResponseModel.getQuestionDisplayName());
                        // While a validation message shows, the stored answer is not written back,
                        // so the text currently in the field stays next to the error.
                        if (bankInputFieldResponseModel.getValidationMessageShowStatus()) {
                            ((TextInputLayout) this.binding.closeView).setError(bankInputFieldResponseModel.getValidationMessage());
                        } else {
                            ((TextInputLayout) this.binding.closeView).setError(null);
                            ((TextInputEditText) this.binding.iconView).setText(bankInputFieldResponseModel.getUserQuestionAnsweredValue());
                        }
                        // A text type matching none of the three values leaves the input type the
                        // recycled field already had. A null type throws here, and the outer catch
                        // logs it.
                        if (bankInputFieldResponseModel.getQuestionTextType().equals(TextInputType.NUMBER.toString())) {
                            ((TextInputEditText) this.binding.iconView).setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (bankInputFieldResponseModel.getQuestionTextType().equals(TextInputType.ALPHANUMERIC.toString())) {
                            ((TextInputEditText) this.binding.iconView).setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (bankInputFieldResponseModel.getQuestionTextType().equals(TextInputType.PHONEPAD.toString())) {
                            ((TextInputEditText) this.binding.iconView).setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        // Kept in its own try so a layout failure still lets the watcher below be
                        // attached.
                        try {
                            ((TextInputEditText) this.binding.iconView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                            ((TextInputEditText) this.binding.iconView).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            ((TextInputEditText) this.binding.iconView).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        } catch (Exception e) {
                            LoggerFactory.getLogger("ERROR_MESSAGE");
                            e.toString();
                            Logger.error();
                        }
                        this.textWatcher = new FieldTextWatcher(2, bankInputFieldResponseModel, this);
                        ((TextInputEditText) this.binding.iconView).addTextChangedListener(this.textWatcher);
                    } else {
                        ((TextInputLayout) this.binding.closeView).setVisibility(View.GONE);
                    }
                } else {
                    ((TextInputLayout) this.binding.closeView).setVisibility(View.GONE);
                    ((LinearLayout) this.binding.actionView).setBackground(ContextCompat.getDrawable(context, R.drawable.g5i));
                    ((ImageView) this.binding.buttonView).setImageResource(R.drawable.reload1);
                    ((ImageView) this.binding.imageView).setImageResource(R.drawable.info79);
                    // If the validation message is shown, it replaces the key text in the body
                    // line in a different colour; otherwise the default colour and key text are
                    // restored.
                    if (bankInputFieldResponseModel.getValidationMessageShowStatus()) {
                        ((TextView) this.binding.bodyView).setTextColor(ContextCompat.getColor(context, R.color.shopbox));
                        ((TextView) this.binding.bodyView).setText(bankInputFieldResponseModel.getValidationMessage());
                    } else {
                        ((TextView) this.binding.bodyView).setTextColor(ContextCompat.getColor(context, R.color.bankan));
                        ((TextView) this.binding.bodyView).setText(context.getResources().getString(R.string.ETX) + " " + bankInputFieldResponseModel.getKey());
                    }
                }
            } else {
                ((LinearLayout) this.binding.subtitleView).setVisibility(View.GONE);
            }
            ((LinearLayout) this.binding.actionView).setOnClickListener(new PositionClickListener(this.context, i, 9));
        } catch (Exception e) {
            ErrorLogger.log("ERROR", e);
        }
    }
}
