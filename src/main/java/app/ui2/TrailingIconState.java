/*
 * Contract for a renderable field element that exposes several h_2 slots such as title, subtitle
 * and badge. It also gives tint, size, padding and animation, visibility and enabled state,
 * per-key tooltips and a render call.
 */
package app.ui2;

import java.util.Set;
import Tg.h_2;
import e1.L_2;
import y0.l_2;
import n0.u_2;
import z0.j;

public interface TrailingIconState extends FieldElement, RenderableField {
    h_2 getTitle();

    h_2 getSubtitle();

    h_2 getTrailing();

    L_2 getTint();

    @Override
    void render(boolean z, WrapperTypeA wrapper, l_2 layout, Set set, ExpiryFieldType fieldType, int i, int i2, u_2 composer, int i3);

    int getSize();

    void setEnabled(boolean z);

    h_2 getContentDescription();

    int getPadding();

    j getAnimation();

    ValidationResult getTooltip(String key);

    h_2 getStart();


    h_2 getEnd();

    h_2 getBadge();

    h_2 getLeading();

    boolean isAnimated();

    boolean isVisible();
}
