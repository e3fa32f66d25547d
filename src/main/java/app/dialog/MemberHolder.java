/*
 * Holds a private final Member and a MethodHandleRef, each set to null by its field initializer.
 */
package app.dialog;

import java.lang.reflect.Member;

public final class MemberHolder {
    private final Member member = null;
    private final MethodHandleRef handle = null;
}
