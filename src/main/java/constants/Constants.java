/*
 * Holds two static instances that are created once when the class loads and shared by every
 * caller.
 */
package constants;

import app.locale.StringListConverter;

public final class Constants {

    public static final EmailVerificationMembersFactory emptyPool = new EmailVerificationMembersFactory(0);
    public static final StringListConverter defaultFormat = new StringListConverter(19);
}
