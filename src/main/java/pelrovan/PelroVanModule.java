/*
 * Creates composed lambdas through LambdaFactory: mainContent wraps MainContent.INSTANCE, and the
 * static block wraps PelroVanLambdas.content without keeping the result.
 */
package pelrovan;

import composer.LambdaFactory;

import runtime.ComposedLambda;

public abstract class PelroVanModule {

    public static final ComposedLambda mainContent = LambdaFactory.create(MainContent.INSTANCE, false, -1029003705);

    static {
        LambdaFactory.create(PelroVanLambdas.content, false, -1330548205);
    }
}
