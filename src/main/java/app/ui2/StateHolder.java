/*
 * Contract that exposes text style, line limit, shape, colours, icon and count, plus string
 * lookups and a tooltip ValidationResult per key.
 */
package app.ui2;

import Tg.d0_2;
import Tg.f0_2;
import e1.L_2;

public interface StateHolder {
    f0_2 getTextStyle();
    Integer getMaxLines();
    d0_2 getShape();
    L_2 getColors();
    String resolveLabel(String str);

    int getIconRes();

    String formatValue(String str);

    int getCount();

    String findKey(String str);

    ValidationResult getTooltip(String c);
}
