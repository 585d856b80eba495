/*
 * Keeps one static EmailVerificationMembersFactory, built with argument 18 when the class loads,
 * so every reader shares that same instance.
 */
package json;

// Out of the build: the JSON string escaper that R8 kept on JsonUtils (json/JsonUtils.java). Only the
// JSON-writer options (json/JsonOptions.java, a library copy) read it; no app code does. Moved here unchanged.
import constants.EmailVerificationMembersFactory;

    public static final EmailVerificationMembersFactory ESCAPER = new EmailVerificationMembersFactory(18);
