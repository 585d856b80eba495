/*
 * Shared button styling, built once in a static initializer and reached through the singleton
 * instance. It holds a corner shape, two padding modifiers and an AnalyzerSession text style.
 */
package app.ui.compose;

import measure.CornerShape;
import measure.EmptyDisposable;

import app.db.query.PhoneNumberValidator;

import text.AnalyzerSession;

import modifier.EmptyModifier;
import modifier.TextLayoutData;

import layout.Padding;

import font.FontStyle;
import font.FontStyles;
import font.PopupView;

import views.ViewFinder;

import units.PreferenceUtil;

public final class ButtonDefaults extends ViewFinder {
    public static final ButtonDefaults instance = new ButtonDefaults();
    public static final CornerShape chipShape;
    public static final AnalyzerSession labelTextStyle;
    public static final TextLayoutData iconPadding;
    public static final TextLayoutData textPadding;

    static {
        chipShape = EmptyDisposable.of(8);
        EmptyModifier modifier = EmptyModifier.companion;
        // The single inset of 12 feeds both paddings, so changing it moves the icon and text
        // padding together.
        float inset = 12;
        iconPadding = Padding.padding(PhoneNumberValidator.inset(modifier, 10, inset), 20);
        textPadding = PhoneNumberValidator.paddingValues(modifier, 0.0f, inset, inset, inset, 1);
        FontStyle fontStyle = FontStyles.normal;
        PopupView weight = PopupView.fontWeight;
        // Text size 14 sp and line height 20 sp, both converted through PreferenceUtil.sp.
        long size = PreferenceUtil.sp(14);
        long lineHeight = PreferenceUtil.sp(20);
        labelTextStyle = new AnalyzerSession(0L, size, weight, fontStyle, 0L, null, lineHeight, 4128729);
    }
}
