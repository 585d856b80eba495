/*
 * Maps each FinancialConnectionsSessionManifest.Pane ordinal to a small case number for switch
 * statements: SUCCESS is 1, BANK_AUTH_REPAIR 2, PARTNER_AUTH 3, and every other pane 0.
 */
package payments.pane;

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;

public abstract class PaneSwitchMap {

    public static final int[] $SwitchMap$com$stripe$android$dordevik$model$FinancialConnectionsSessionManifest$Pane;

    static {
        int[] map = new int[FinancialConnectionsSessionManifest.Pane.values().length];
        // Each assignment catches NoSuchFieldError, so a pane missing from the enum at run time
        // leaves its slot 0 instead of failing class initialization.
        try {
            map[FinancialConnectionsSessionManifest.Pane.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FinancialConnectionsSessionManifest.Pane.BANK_AUTH_REPAIR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FinancialConnectionsSessionManifest.Pane.PARTNER_AUTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$stripe$android$dordevik$model$FinancialConnectionsSessionManifest$Pane = map;
    }
}
