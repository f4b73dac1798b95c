/*
 * Callback that takes an integer position together with a UserInfoRegister value.
 */
package com.pelvavia.interfaces;

import com.pelvavia.sections.signup.domain.model.UserInfoRegister;

public interface ChangeFragmentListener {
    void changeFragment(int position, UserInfoRegister register);
}
