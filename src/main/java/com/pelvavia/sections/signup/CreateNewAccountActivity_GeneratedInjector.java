/*
 * Declares one method that takes a CreateNewAccountActivity instance to inject into.
 */
package com.pelvavia.sections.signup;

public interface CreateNewAccountActivity_GeneratedInjector {
    void injectCreateNewAccountActivity(CreateNewAccountActivity createNewAccountActivity);
}
