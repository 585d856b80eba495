/*
 * Feeds an edited text field's content to the activity's filterLanguages. The index chosen at
 * construction selects the callback that does it: index 0 filters after each edit, any other index
 * filters during onTextChanged; beforeTextChanged does nothing.
 */
package app.register.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity;

public final class LanguageTextWatcher implements TextWatcher {

    public final LanguageChooseActivity activity;
    /**
     * Fixed per instance, so one watcher never switches callbacks.
     */
    public final int index;

    public LanguageTextWatcher(LanguageChooseActivity languageChooseActivity, int i) {
        index = i;
        activity = languageChooseActivity;
    }

    private void handleBeforeChange(final int s, final int start, final int count, final CharSequence after) {
    }

    private void handleOnChange(final int s, final int start, final int count, final CharSequence after) {
    }

    private void handleAfterChange(final int s, final int start, final int count, final CharSequence after) {
    }

    private void handleEditable(final Editable s) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        switch (index) {
            case 0:
                break;
            default:
                // A null sequence is skipped here, so no filter call happens; afterTextChanged
                // instead passes an empty string.
                if (s != null) {
                    String str = s.toString();
                    if (str != null) {
                        int defaultInt = LanguageChooseActivity.DEFAULT_INT;
                        // Runs on every edit with the full current text, not just the changed
                        // range.
                        activity.filterLanguages(str);
                    }
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (index) {
            case 0:
                String str;
                // A null Editable becomes "", so for index 0 filtering still runs and is never
                // skipped.
                if (s == null || (str = s.toString()) == null) {
                    str = "";
                }
                int defaultInt = LanguageChooseActivity.DEFAULT_INT;
                activity.filterLanguages(str);
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
}
