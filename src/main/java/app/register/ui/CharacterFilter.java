package app.register.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity;

public final class CharacterFilter implements InputFilter {

    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int defaultFlag = BasicRegisterActivity.DEFAULT_FLAG;
        // Rejects a space typed at the very start of the field
        if (source.equals(" ") && dstart == 0) {
            // An empty result discards the typed text; null accepts it unchanged.
            return "";
        } else {
            return null;
        }
    }
}
