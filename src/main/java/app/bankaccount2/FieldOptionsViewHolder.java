/*
 * Binds one option row of a selection list. It shows the option's display name, gives the row at
 * the adapter's selectedPosition its own background and sends taps back to the
 * SelectionListAdapter with the row position.
 */
package app.bankaccount2;

import app.adapter.PositionClickListener;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PanelRowBinding;

import com.talrador.baseapp.R;
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity;
import com.talrador.baseapp.View.activity.BankAccount.model.FieldOptionsModel;

import app.ui.document.SelectionListAdapter;

import logging.ErrorLogger;

public final class FieldOptionsViewHolder extends RecyclerView.ViewHolder {
    public final SelectionListAdapter adapter;
    public final PanelRowBinding binding;

    public FieldOptionsViewHolder(SelectionListAdapter selectionListAdapter, PanelRowBinding panelRowBinding) {
        super(panelRowBinding.root);
        this.adapter = selectionListAdapter;
        this.binding = panelRowBinding;
    }

    public final void bind(FieldOptionsModel fieldOptionsModel, int i) {
        try {
            this.binding.title.setText(fieldOptionsModel.getDisplayName());
            int selectedPosition = this.adapter.selectedPosition;
            // Any other context type throws ClassCastException, which the outer catch logs, so
            // only the title ends up set.
            BankDropDownValueCheckActivity bankDropDownValueCheckActivity = (BankDropDownValueCheckActivity) this.adapter.context;
            try {
                // Selection is matched by adapter position, so moving the highlight needs a rebind
                // of both the old row and the new row.
                if (i == selectedPosition) {
                    this.binding.content.setBackground(ContextCompat.getDrawable(bankDropDownValueCheckActivity, R.drawable.tgx));
                } else {
                    this.binding.content.setBackground(ContextCompat.getDrawable(bankDropDownValueCheckActivity, R.drawable.tgy));
                }
                this.binding.content.setOnClickListener(new PositionClickListener(this.adapter, i, 10));
            } catch (Exception e) {
                ErrorLogger.log("ERROR", e);
            }
        } catch (Exception e) {
            ErrorLogger.log("ERROR", e);
        }
    }
}
