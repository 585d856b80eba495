/*
 * Composable pieces of a "Pay with" row. ToggleRow provides a value to LocalAlpha according to
 * enabled, and the icon, error icon and label read that value back as a float to fade the
 * onSurface colour. Each function opens a group and skips its body when the composer allows it and
 * nothing changed; otherwise it emits its content. Each one then attaches to the returned restart
 * scope, if there is one, a block built from its own arguments.
 */
package app.ui.compose;

import graphics.MarkerClickListener;

import app.ui2.DispatchLambda;

import units.PreferenceUtil;

import lambdas.LambdaFactory;

import layout.ExecutorTask;
import layout.Padding;
import layout.FixedSize;

import java.util.LinkedHashMap;

import material.LocalAlpha;
import material.TextElements;
import material.IconElements;

import runtime.ProvidedEntry;
import runtime.RestartScope;
import runtime.UiComposer;
import runtime.ComposerUtils;

import app.db.query.PhoneNumberValidator;

import text.TextValue;
import text.TextBuilder;

import inlines.ExecutorProvider;

import app.misc.ColorHelper;

import core.ItemSelector;

import app.viewactions.ActionDispatcher;

import modifier.EmptyModifier;
import modifier.TextLayoutData;

import blocks.ComposableBlock;
import labels.LabelBlock;
import spacing.SpacerElements;
import styles.SpacerStyles;
import theme.ThemeHolder;

import android.support.v4.media.session.StringResources;

public abstract class PayWithSection {
    public static final float spacingLarge;
    public static final float spacingSmall;

    static {
        spacingSmall = 10;
        spacingLarge = 25;
    }

    public static final void ToggleRow(final boolean enabled, final ActionDispatcher onToggle, EmptyModifier modifier, UiComposer composer, final int changed) {
        int dirty;
        composer.startReplaceGroup(-1316244043);

        // Each argument has three bits in changed: mask 14 for the first slot, 112 for enabled and
        // 896 for onToggle. When a slot's bits are zero the composer is asked: 4, 32 or 256 mark a
        // change, and 2, 16 or 128 mark no change.
        if ((changed & 14) == 0) {
            dirty = changed | (composer.changed(null) ? 4 : 2);
        } else {
            dirty = changed;
        }

        if ((changed & 112) == 0) {
            dirty |= composer.changed(enabled) ? 32 : 16;
        }

        if ((changed & 896) == 0) {
            dirty |= composer.changedInstance(onToggle) ? 256 : 128;
        }

        // 3072 sets both bits of the next slot without asking the composer.
        dirty |= 3072;

        // With no change reported, dirty holds 2, 16, 128, 1024 and 2048; masked with 5851 that
        // gives 2+16+128+1024 = 1170, so the group is skipped if the composer is also skipping.
        // Any change bit (4, 32 or 256), or bit 0 of changed, breaks the equality and forces the
        // body to run.
        if ((dirty & 5851) == 1170 && composer.getSkipping()) {
            composer.skipCurrentGroup();
        } else {
            // On this path the modifier parameter is replaced with EmptyModifier.companion, and
            // that value is the one the restart block receives.
            modifier = EmptyModifier.companion;
            // Provides LocalAlpha with the value from ItemSelector.enabledColor or disabledColor,
            // depending on enabled, to a content lambda that receives onToggle, enabled and dirty.
            ComposerUtils.provide(new ProvidedEntry[]{LocalAlpha.instance.provides(enabled
                            ? ItemSelector.enabledColor(0, composer)
                            : ItemSelector.disabledColor(0, composer))},
                    LambdaFactory.composableLambda(composer, 173300341, new RideListFragment(onToggle, enabled, dirty, 1)),
                    composer, 56);
        }

        RestartScope recomposeScope = composer.endRestartGroup();

        // A null scope leaves nothing to attach the block to, so the function just returns.
        if (recomposeScope == null) {
            return;
        }
        // The block keeps the caller's original changed value, not dirty, together with enabled,
        // onToggle and the current modifier.
        recomposeScope.block = new DispatchLambda(enabled, onToggle, modifier, changed, 4);
    }

    public static final void IconContent(int changed, UiComposer composer) {
        composer.startReplaceGroup(-395826422);

        // Only a zero changed lets the composer skip; any nonzero value forces the icon to be
        // drawn.
        if (changed == 0 && composer.getSkipping()) {
            composer.skipCurrentGroup();
        } else {
            // Drawn at FixedSize(1.5f) with no content description, tinted onSurface at the alpha
            // read from LocalAlpha.
            IconElements.Icon(ItemSelector.painterResource(2131231735, composer),
                    null,
                    new FixedSize(1.5f),
                    MarkerClickListener.withAlpha(
                            ThemeHolder.current(composer).onSurface,
                            ((Number) composer
                                    .consume(LocalAlpha.instance))
                                    .floatValue()),
                    composer, 440, 0);
        }

        RestartScope recomposeScope = composer.endRestartGroup();

        if (recomposeScope == null) {
            return;
        }
        // Spacer and ErrorIcon use the same ComposableBlock with 6 and 7; that number is the only
        // difference.
        recomposeScope.block = new ComposableBlock(changed, 5);
    }

    public static final void Spacer(int changed, UiComposer composer) {
        composer.startReplaceGroup(414444570);

        if (changed == 0 && composer.getSkipping()) {
            composer.skipCurrentGroup();
        } else {

            EmptyModifier modifier = EmptyModifier.companion;
            int width = 1;

            // The width modifier comes from fraction 1 of the empty modifier, and the spacer is
            // filled with the theme's surface colour.
            SpacerElements.Spacer(
                    Padding.width(Padding.fraction(modifier, width)),
                    ThemeHolder.current(composer).surface,
                    0.0f,
                    0.0f,
                    composer,
                    6,
                    12);
        }

        RestartScope recomposeScope = composer.endRestartGroup();

        if (recomposeScope == null) {
            return;
        }
        recomposeScope.block = new ComposableBlock(changed, 6);
    }

    public static final void ErrorIcon(int changed, UiComposer composer) {
        composer.startReplaceGroup(594106890);

        if (changed == 0 && composer.getSkipping()) {
            composer.skipCurrentGroup();
        } else {
            // Unlike IconContent, this icon has a content description from a string resource and
            // is drawn at FixedSize(2.5384614f).
            IconElements.Icon(ItemSelector.painterResource(2131231743, composer),
                    StringResources.stringResource(2131953009, composer),
                    new FixedSize(2.5384614f),
                    MarkerClickListener.withAlpha(
                            ThemeHolder.current(composer).onSurface,
                            ((Number) composer
                                    .consume(LocalAlpha.instance))
                                    .floatValue()),
                    composer, 392, 0);
        }

        RestartScope recomposeScope = composer.endRestartGroup();

        if (recomposeScope == null) {
            return;
        }
        recomposeScope.block = new ComposableBlock(changed, 7);
    }

    public static final void PayWithLabel(final ExecutorTask label, UiComposer composer, final int changed) {
        composer.startReplaceGroup(-1138308412);
        // Here only bit 0 of changed blocks skipping; label is not compared with the composer.
        if ((changed & 1) == 0 && composer.getSkipping()) {
            composer.skipCurrentGroup();
        } else {
            // "Pay with" followed by placeholders that are replaced by inline content
            TextBuilder builder = new TextBuilder();
            builder.append("Pay with");
            builder.append(" ");
            // The keys LinkIcon, LinkSpacer and LinkArrow must match, one for one, the keys
            // registered with map.put below.
            ExecutorProvider.addInline(builder, "LinkIcon", "[icon]");
            ExecutorProvider.addInline(builder, "LinkSpacer", "[spacer]");
            ExecutorProvider.addInline(builder, "LinkArrow", "[arrow]");
            TextValue text = builder.build();

            ColorHelper map = new ColorHelper(1);
            // Each entry pairs a key with two sizes and a composable: the icon and arrow use
            // ThemeKeys.labelStyle and titleStyle, and the spacer uses SpacerStyles.spacerStyle.
            map.put(
                    "LinkIcon",
                    PreferenceUtil.dp(2.2),
                    PreferenceUtil.dp(0.93),
                    ThemeKeys.labelStyle);

            map.put(
                    "LinkSpacer",
                    PreferenceUtil.dp(0.2),
                    PreferenceUtil.textUnit(8589934592L, 0),
                    SpacerStyles.spacerStyle);

            map.put(
                    "LinkArrow",
                    PreferenceUtil.dp(1.05),
                    PreferenceUtil.dp(0.7),
                    ThemeKeys.titleStyle);
            // Read out as a LinkedHashMap, which keeps the order of registration, and passed to
            // the text as its inline content.
            LinkedHashMap inlineContent = (LinkedHashMap) map.map;

            EmptyModifier modifier = EmptyModifier.companion;

            // Padding value 6 goes in the first position and the other three are 0.
            TextLayoutData padded =
                    PhoneNumberValidator.paddingValues(
                            modifier,
                            6,
                            0.0f,
                            0.0f,
                            0.0f,
                            14);

            // Text is drawn at 18 sp in onSurface, faded by the current LocalAlpha.
            TextElements.text(text,
                    padded,
                    MarkerClickListener.withAlpha(
                            ThemeHolder.current(composer).onSurface,
                            ((Number) composer.consume(
                                    LocalAlpha.instance
                            )).floatValue()
                    ),
                    PreferenceUtil.sp(18),
                    0L,
                    0L,
                    2,
                    false,
                    1, 0,
                    inlineContent,
                    null,
                    null,
                    composer,
                    3120,
                    265264,
                    219120);
        }

        RestartScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope == null) {
            return;
        }
        // The restart block keeps label and the caller's changed value.
        recomposeScope.block = new LabelBlock(label, changed, 10);
    }
}
