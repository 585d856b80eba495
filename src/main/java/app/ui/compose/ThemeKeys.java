/*
 * Builds composable blocks from ComposableCache entries once, at class load, through
 * LambdaFactory.create. labelStyle comes from iconBlock and titleStyle from arrowBlock, and
 * PayWithLabel uses them as the content of the LinkIcon and LinkArrow placeholders.
 */
package app.ui.compose;

import lambdas.LambdaFactory;

import chain.ModifierChain;

public abstract class ThemeKeys {
    public static final ModifierChain labelStyle;
    public static final ModifierChain titleStyle;

    static {
        ComposableCache firstBlock = ComposableCache.firstBlock;
        ComposableCache iconBlock = ComposableCache.iconBlock;
        ComposableCache arrowBlock = ComposableCache.arrowBlock;
        ComposableCache fourthBlock = ComposableCache.fourthBlock;
        ComposableCache fifthBlock = ComposableCache.fifthBlock;
        LambdaFactory.create(firstBlock, false, -1705788909);
        labelStyle = LambdaFactory.create(iconBlock, false, -456628476);
        titleStyle = LambdaFactory.create(arrowBlock, false, -2129396080);
        LambdaFactory.create(fourthBlock, false, 515749650);
        LambdaFactory.create(fifthBlock, false, 764657958);
    }
}
